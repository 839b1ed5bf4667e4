/*
 * Gson model of purchase status. It holds PaidEntity records for the premium and charged plans,
 * the unlimited-message expiry, the ticket update time and the current plan name. It also holds
 * two pending lists: billing items typed as PendingChargeType and Google one-time items typed as
 * plain strings.
 */
package entity.account;

import com.google.gson.annotations.SerializedName;

import entity.constant.PendingChargeType;

import java.util.Date;
import java.util.List;

public class PurchaseStatusEntity {

    @SerializedName("premium")
    public PaidEntity premium;

    @SerializedName("unlimited_message_expire")
    public Date unlimitedMessageExpire;

    @SerializedName("ticket_update_at")
    public Date ticketUpdateAt;

    /**
     * 現在のプラン名
     */
    @SerializedName("plan_name")
    public String planName;

    @SerializedName("charged")
    public PaidEntity charged;

    /**
     * 保留中のビリング商品リスト
     */
    @SerializedName("pending_list")
    public List<PendingChargeType> pendingList;

    /**
     * 保留中のgoogle onetime商品リスト
     */
    @SerializedName("google_pending_list")
    public List<String> googlePendingList;
}
