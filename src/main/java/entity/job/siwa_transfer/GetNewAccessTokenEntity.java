/*
 * Gson target holding successed and failed values as strings, keys spelled exactly as in the JSON.
 */
package entity.job.siwa_transfer;

import com.google.gson.annotations.SerializedName;

public class GetNewAccessTokenEntity {

    @SerializedName("successed")
    public String successed;

    @SerializedName("failed")
    public String failed;
}
