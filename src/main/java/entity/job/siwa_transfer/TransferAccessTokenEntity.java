/*
 * Same shape as GetTransferSubEntity: one result string under the result key.
 */
package entity.job.siwa_transfer;

import com.google.gson.annotations.SerializedName;

public class TransferAccessTokenEntity {

    @SerializedName("result")
    public String result;
}
