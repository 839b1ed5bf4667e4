/*
 * Gson-mapped normal bonus: a list of bonus entries, a total and an expiry Date. Its type field
 * starts at 20 through LoginBonusType.NORMAL.
 */
package entity.incentive.login_bonus;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * ボーナスの情報を格納するクラスです。
 */
public class NormalBonusEntity {
    @SerializedName("list")
    public List<BonusEntity> list;
    @SerializedName("total")
    public int total;
    @SerializedName("expired")
    public Date expired;
    @SerializedName("type")
    public int type = LoginBonusType.NORMAL.getType();
}
