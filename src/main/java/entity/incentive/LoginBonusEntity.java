/*
 * Wraps the normal and sign-up bonus entities, which Gson reads from the "login_bonus_normal" and
 * "login_bonus_signup" keys. Each wrapped entity carries its own default type number.
 */
package entity.incentive;

import com.google.gson.annotations.SerializedName;

import entity.incentive.login_bonus.NormalBonusEntity;
import entity.incentive.login_bonus.SignUpBonusEntity;

/**
 * ボーナス情報を格納するクラスです。
 */
public class LoginBonusEntity {
    @SerializedName("login_bonus_normal")
    public NormalBonusEntity loginBonusNormal;
    @SerializedName("login_bonus_signup")
    public SignUpBonusEntity loginBonusSignUp;
}
