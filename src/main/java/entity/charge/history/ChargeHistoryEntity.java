/*
 * Gson model of a charge history response: three int point balances, the list of ChargeHistory
 * records and a saved-card flag. Primitive fields read 0 or false when their key is absent.
 */
package entity.charge.history;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChargeHistoryEntity {
    @SerializedName("rest_point")
    public int restPoint;

    @SerializedName("rest_point_apple")
    public int restPointApple;

    @SerializedName("rest_point_free")
    public int restPointFree;

    @SerializedName("charge_history")
    public List<ChargeHistory> chargeHistory;

    @SerializedName("is_credit_card_saved")
    public boolean isCreditCardSaved;
}
