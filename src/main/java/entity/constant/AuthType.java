/*
 * Lists authentication types by string code. SerializedName gives Gson the same strings that the
 * code field holds, and of() reverses the mapping. The deprecated constants keep their codes, so
 * old data still resolves to them.
 */
package entity.constant;

import com.google.gson.annotations.SerializedName;

public enum AuthType {
    @SerializedName("6001")
    FACEBOOK("6001"),
    @SerializedName("6002")
    @Deprecated
    PHONE_NUMBER("6002"),
    @SerializedName("6003")
    FIREBASE_PHONE_NUMBER("6003"),
    @SerializedName("6004")
    @Deprecated
    DEVICE_CODE("6004"),
    @SerializedName(value = "6005")
    @Deprecated
    TAKEOVER_CODE("6005"),
    @SerializedName(value = "6006")
    APPLE_ID("6006"),
    @SerializedName(value = "6007")
    APPLE_ID_IPHONE("6007"),
    @SerializedName(value = "6008")
    EMAIL_VERIFICATION_CODE("6008"),
    @SerializedName("6009")
    LINE("6009");

    /**
     * Public and final; it mirrors the SerializedName value, e.g. "6009" for LINE.
     */
    public final String code;

    AuthType(String code) {
        this.code = code;
    }

    /**
     * Compares with code.equals(code), so null or an unknown code such as "6010" returns null
     * instead of throwing.
     */
    public static AuthType of(String code) {
        for (AuthType authType : AuthType.values()) {
            if (authType.code.equals(code)) {
                return authType;
            }
        }
        return null;
    }
}
