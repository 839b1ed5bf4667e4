/*
 * Enumerates interest themes by int code. Gson reads the quoted ids through SerializedName. of()
 * parses a string id, and getCode returns the int.
 */
package entity.constant;

import com.google.gson.annotations.SerializedName;

public enum InterestTheme {
    @SerializedName("1")
    GOOD_SMILE(1),
    @SerializedName("2")
    FASHIONABLE(2),
    @SerializedName("3")
    GOOD_CHEMISTRY(3),
    @SerializedName("4")
    GOOD_AT_WORK(4),
    @SerializedName("5")
    KINDLY(5),
    @SerializedName("6")
    DEPENDABLE(6),
    @SerializedName("7")
    SAME_HOBBY(7);

    int code;

    InterestTheme(int code) {
        this.code = code;
    }

    /**
     * Parses first, then scans: "3" gives GOOD_CHEMISTRY, while "8" finds no match and returns
     * null. Null, " 3" or "abc" make the parse fail, and the caught exception also leads to null.
     */
    public static InterestTheme of(String code) {
        try {
            int c = Integer.parseInt(code);
            for (InterestTheme theme : InterestTheme.values()) {
                if (theme.code == c) {
                    return theme;
                }
            }
        } catch (NullPointerException | NumberFormatException ignored) {
        }
        return null;
    }

    public int getCode() {
        return code;
    }
}
