/*
 * Gson model of point balances by kind plus a ticket count. The tickets field is read from the
 * JSON key interests, and AccountEntityUtils reports pointsUsable as the total.
 */
package entity.account;

import com.google.gson.annotations.SerializedName;

public class WalletEntity {

    @SerializedName("points_usable")
    public int pointsUsable;

    @SerializedName("points_free")
    public int pointsFree;

    @SerializedName("points_non_apple")
    public int pointsNonApple;

    @SerializedName("points_apple")
    public int pointsApple;

    @SerializedName("interests")
    public int tickets;
}
