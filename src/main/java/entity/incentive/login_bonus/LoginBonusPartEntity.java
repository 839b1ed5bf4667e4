/*
 * One bonus part: a ticket count with its status, mapped from "tickets" and "login_bonus_status".
 */
package entity.incentive.login_bonus;

import com.google.gson.annotations.SerializedName;

public class LoginBonusPartEntity {
    @SerializedName("tickets")
    public int tickets;

    @SerializedName("login_bonus_status")
    public LoginBonusStatus loginBonusStatus;
}
