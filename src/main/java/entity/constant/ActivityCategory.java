/*
 * Maps integer activity category ids to constants. Gson reads the ids as strings through
 * SerializedName, while getId and of work with the int form. The deprecated constants still map
 * from their ids.
 */
package entity.constant;

import com.google.gson.annotations.SerializedName;

public enum ActivityCategory {

    @SerializedName("1")
    MAIN_PHOTO(1),
    @SerializedName("2")
    PROFILE_PHOTO(2),
    @SerializedName("3")
    @Deprecated
    SUB_PHOTO_2(3),
    @SerializedName("4")
    @Deprecated
    SUB_PHOTO_3(4),
    @SerializedName("5")
    SELF_INTRODUCTION(5),
    @SerializedName("6")
    PROFILE_DETAILS(6),
    @SerializedName("7")
    TWEET_PHOTO(7);

    /**
     * Package-private and mutable; getId is the public read path.
     */
    int activityCategoryId;

    ActivityCategory(int code) {
        this.activityCategoryId = code;
    }

    public int getId() {
        return activityCategoryId;
    }

    /**
     * Linear scan by id: of(5) returns SELF_INTRODUCTION. An id with no constant, such as 0 or 8,
     * throws IllegalArgumentException with no message instead of returning null, so callers must
     * expect it.
     */
    public static ActivityCategory of(int code) {
        for (ActivityCategory type : values()) {
            if (type.activityCategoryId == code) {
                return type;
            }
        }
        throw new IllegalArgumentException();
    }
}
