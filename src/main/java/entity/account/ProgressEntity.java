/*
 * Gson pair giving the current step count and the total step count.
 */
package entity.account;

import com.google.gson.annotations.SerializedName;

/**
 * アカウント作成の進み具合
 */
public class ProgressEntity {

    @SerializedName("current")
    public int current;

    @SerializedName("total")
    public int total;
}
