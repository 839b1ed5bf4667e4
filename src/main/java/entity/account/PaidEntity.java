/*
 * Gson model of one paid plan's state: expiry, last update and settlement type. The
 * auto-continuation and can-stop flags are boxed and stay null when absent.
 */
package entity.account;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class PaidEntity {

    @SerializedName("expire")
    public Date expire;

    @SerializedName("update_at")
    public Date updateAt;

    @SerializedName("is_auto_continuation")
    public Boolean isAutoContinuation;

    @SerializedName("settlement_type")
    public String settlementType;

    @SerializedName("can_stop_purchase")
    public Boolean canStopPurchase;
}
