/*
 * Gson-mapped list of bonus parts with a ticket total and a bonus type. The type defaults to
 * NORMAL when the JSON does not set it.
 */
package entity.incentive.login_bonus;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginBonusImplEntity {
    @SerializedName("login_bonus_parts")
    public List<LoginBonusPartEntity> loginBonusPartEntities;

    @SerializedName("login_bonus_type")
    public LoginBonusType loginBonusType = LoginBonusType.NORMAL;

    @SerializedName("tickets_all")
    public int ticketsAll;
}
