/*
 * Enumerates present types by int. Gson reads the quoted ints, getType exposes the number, and
 * of() maps an int back with UNKNOWN as the fallback.
 */
package entity.constant;

import com.google.gson.annotations.SerializedName;

public enum PresentType {
    @SerializedName(value = "1")
    POINT(1),
    @SerializedName(value = "2")
    INTEREST(2),
    @SerializedName(value = "3")
    CHARGED(3),
    @SerializedName(value = "-1")
    UNKNOWN(-1);

    public int type;

    private PresentType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Never returns null: of(2) is INTEREST, while an unlisted int such as 5 yields UNKNOWN, whose
     * type is -1.
     */
    public static PresentType of(int code) {
        for (PresentType presentType : PresentType.values()) {
            if (code == presentType.type) {
                return presentType;
            }
        }
        return UNKNOWN;
    }
}
