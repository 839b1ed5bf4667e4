/*
 * Gson-mapped sign-up bonus: a list of bonus entries, a total and an expiry Date. Its type field
 * starts at 11 through LoginBonusType.SIGN_UP.
 */
package entity.incentive.login_bonus;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * 入会ボーナスの情報を格納するクラスです。
 */
public class SignUpBonusEntity {
    @SerializedName("list")
    public List<BonusEntity> list;
    @SerializedName("total")
    public int total;
    @SerializedName("expired")
    public Date expired;
    @SerializedName("type")
    public int type = LoginBonusType.SIGN_UP.getType();
}
