/*
 * Maps the lowercase JSON strings "miss", "get", "today", "tomorrow" and "future" to the status
 * constants.
 */
package entity.incentive.login_bonus;

import com.google.gson.annotations.SerializedName;

public enum LoginBonusStatus {
    @SerializedName("miss")
    MISS,

    @SerializedName("get")
    GET,

    @SerializedName("today")
    TODAY,

    @SerializedName("tomorrow")
    TOMORROW,

    @SerializedName("future")
    FUTURE,
}
