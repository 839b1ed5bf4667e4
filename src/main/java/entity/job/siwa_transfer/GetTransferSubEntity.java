/*
 * Gson target with a single result string read from the result key.
 */
package entity.job.siwa_transfer;

import com.google.gson.annotations.SerializedName;

public class GetTransferSubEntity {

    @SerializedName("result")
    public String result;
}
