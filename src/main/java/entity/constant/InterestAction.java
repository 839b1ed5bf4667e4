/*
 * Enumerates interest action codes. Each constant pairs its Gson string with a spend count. of()
 * maps a raw code back, isLike groups the like variants, and getSpends exposes the count.
 */
package entity.constant;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public enum InterestAction {
    /**
     * 無料「いいね！」
     */
    @SerializedName(value = "like_free")
    LIKE_FREE("like_free", 0),
    /**
     * Deprecated but still deserializable; its spend is 0 through the one-argument constructor.
     */
    @SerializedName(value = "add_favorite")
    @Deprecated
    ADD_FAVORITE("add_favorite"),
    @SerializedName(value = "like_superior")
    LIKE_SUPERIOR("like_superior", 10),
    @SerializedName(value = "like_topidol")
    LIKE_TOPIDOL("like_topidol", 5),
    @SerializedName(value = "like_idol")
    LIKE_IDOL("like_idol", 3),
    @SerializedName(value = "like_popular")
    LIKE_POPULAR("like_popular", 2),
    @SerializedName(value = "like_week")
    LIKE_WEEK("like_week", 3),
    @SerializedName(value = "like_day")
    LIKE_DAY("like_day", 3),
    /**
     * The constant name and code differ: of("special") returns RETRY.
     */
    @SerializedName(value = "special")
    RETRY("special"),
    /**
     * Its code is "match", so of("match") returns THANKS_INTEREST.
     */
    @SerializedName(value = "match")
    THANKS_INTEREST("match"),
    @SerializedName(value = "mail")
    MAIL("mail"),
    /**
     * 「いいね！」
     */
    @SerializedName(value = "like")
    LIKE("like", 1),
    /**
     * 審査中
     */
    @SerializedName(value = "in_review")
    IN_REVIEW("in_review"),
    /**
     * パス
     */
    @SerializedName(value = "pass")
    PASS("pass"),
    /**
     * All Done
     */
    @SerializedName(value = "all_done")
    ALL_DONE("all_done"),
    @SerializedName(value = "")
    NON_INTEREST(""),
    ;

    /**
     * Holds the same string that SerializedName gives Gson for the constant.
     */
    String code;
    /**
     * Spend count set at construction; LIKE_SUPERIOR has 10, and constants built with one argument
     * have 0.
     */
    int spend;

    /**
     * Delegates with spend 0, so only the constants that list a number have a non-zero spend.
     */
    InterestAction(String code) {
        this(code, 0);
    }

    InterestAction(String code, int spend) {
        this.code = code;
        this.spend = spend;
    }

    /**
     * Scans values() with equals; null or an unknown code such as "like_month" returns null.
     */
    public static InterestAction of(String code) {
        for (InterestAction action : InterestAction.values()) {
            if (action.code.equals(code)) {
                return action;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    /**
     * Checks membership in a list of eight like variants that is built on every call. LIKE_FREE
     * counts as a like despite its spend of 0, while PASS and MAIL do not count.
     */
    public boolean isLike() {
        return Arrays.asList(LIKE, LIKE_DAY, LIKE_FREE, LIKE_IDOL, LIKE_POPULAR, LIKE_SUPERIOR, LIKE_TOPIDOL, LIKE_WEEK).contains(this);
    }

    /**
     * Returns the per-action spend, e.g. 5 for LIKE_TOPIDOL.
     */
    public int getSpends() {
        return spend;
    }
}
