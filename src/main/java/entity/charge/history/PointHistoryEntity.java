/*
 * Gson model of a point history response: three int balances, a list of PointHistory rows and a
 * saved-card flag. It has the same shape as ChargeHistoryEntity apart from the list type.
 */
package entity.charge.history;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PointHistoryEntity {
    @SerializedName("rest_point")
    public int restPoint;

    @SerializedName("rest_point_apple")
    public int restPointApple;

    @SerializedName("rest_point_free")
    public int restPointFree;

    @SerializedName("point_history")
    public List<PointHistory> pointHistory;

    @SerializedName("is_credit_card_saved")
    public boolean isCreditCardSaved;
}
