/*
 * Enumerates reward segments by their JSON strings. The public final name field holds each string,
 * and the package-private of() maps a string back.
 */
package entity.constant;

import com.google.gson.annotations.SerializedName;

public enum RewardSegment {
    @SerializedName("paid")
    PAID("paid"),
    @SerializedName("past_paid")
    PAST_PAID("past_paid"),
    @SerializedName("past_reward")
    PAST_REWARD("past_reward"),
    @SerializedName("free_first_day")
    FREE_FIRST_DAY("free_first_day"),
    /**
     * The constant name and its string differ, so lookups must use "free_2_7".
     */
    @SerializedName("free_2_7")
    FREE_FIRST_WEEK("free_2_7"),
    @SerializedName("free_8_30")
    FREE_FIRST_MONTH("free_8_30"),
    @SerializedName("free_31_more")
    FREE_MORE("free_31_more"),
    @SerializedName("female")
    FEMALE("female");

    /**
     * Distinct from Enum.name(): for FREE_FIRST_WEEK this field is "free_2_7" while name() returns
     * "FREE_FIRST_WEEK".
     */
    public final String name;

    RewardSegment(String name) {
        this.name = name;
    }

    /**
     * Package-private; it returns null for null or for an unknown string such as "free".
     */
    static RewardSegment of(String name) {
        for (RewardSegment rewardSegment : values()) {
            if (rewardSegment.name.equals(name)) {
                return rewardSegment;
            }
        }
        return null;
    }
}
