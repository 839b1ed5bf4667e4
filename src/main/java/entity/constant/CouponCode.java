/*
 * Enumerates coupon codes as strings. Gson maps them through SerializedName, and of() converts a
 * raw key back by scanning the key fields.
 */
package entity.constant;

import com.google.gson.annotations.SerializedName;

public enum CouponCode {
    /** 無料で「いいね！」と手紙を送る */
    @SerializedName(value = "3001")
    FREE_INTEREST_WITH_LETTER_FOR_SPECIFIC_USER("3001"),
    /** 手紙の値引き */
    @SerializedName(value = "3002")
    DISCOUNT_LETTER_FOR_PREMIUM_MALE("3002"),
    /** 無料で「いいね！」と手紙を送る */
    @SerializedName(value = "3003")
    FREE_INTEREST_WITH_LETTER_FOR_FEMALE("3003"),
    /**
     * Carries no doc comment, unlike the three constants above it.
     */
    @SerializedName(value = "3004")
    DISCOUNT_INTEREST_WITH_LETTER("3004"),
    ;

    public String key;

    CouponCode(String key) {
        this.key = key;
    }

    /**
     * Returns null for null before looping, because the loop calls s.equals. Any unmatched code,
     * such as "3005", also returns null.
     */
    public static CouponCode of(String s) {
        if (s == null) {
            return null;
        }
        for (CouponCode couponCode : CouponCode.values()) {
            if (s.equals(couponCode.key)) {
                return couponCode;
            }
        }
        return null;
    }
}
