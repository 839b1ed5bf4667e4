/*
 * A single bonus entry: the number of target days, a like count and a status. Gson reads these
 * from JSON, and the constructor builds them directly.
 */
package entity.incentive.login_bonus;

import com.google.gson.annotations.SerializedName;

public class BonusEntity {
    @SerializedName("target_days")
    public int targetDays;
    @SerializedName("like")
    public int like;
    @SerializedName("status")
    public LoginBonusStatus status;

    /**
     * Sets all three fields in one call when an entry is built in code rather than parsed.
     */
    public BonusEntity(int targetDays, int like, LoginBonusStatus status) {
        this.targetDays = targetDays;
        this.like = like;
        this.status = status;
    }
}
