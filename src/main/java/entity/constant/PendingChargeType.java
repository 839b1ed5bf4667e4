/*
 * Two Gson-only constants read from the string codes 7001 and 7002.
 */
package entity.constant;

import com.google.gson.annotations.SerializedName;

public enum PendingChargeType {
    @SerializedName(value = "7001")
    APPLE_MEMBER,
    @SerializedName(value = "7002")
    APPLE_PREMIUM;
}
