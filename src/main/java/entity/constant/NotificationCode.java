/*
 * Enumerates notification keys as snake_case strings. Each constant stores in code the same string
 * that Gson reads through SerializedName, so the Java constant and the JSON key always line up.
 * of() converts a raw key back to its constant by scanning values().
 */
package entity.constant;

import com.google.gson.annotations.SerializedName;

public enum NotificationCode {
    @SerializedName("received_count")
    RECEIVED_COUNT("received_count"),
    @SerializedName("has_footprint")
    HAS_FOOTPRINT("has_footprint"),
    @SerializedName("message_count")
    MESSAGE_COUNT("message_count"),
    @SerializedName("has_information")
    HAS_INFORMATION("has_information"),
    @SerializedName("require_activation")
    REQUIRE_ACTIVATION("require_activation"),
    @SerializedName("has_special_events")
    HAS_SPECIAL_EVENTS("has_special_events"),
    @SerializedName("has_letter")
    HAS_LETTER("has_letter"),
    @SerializedName("has_pickup")
    HAS_PICKUP("has_pickup"),
    @SerializedName("has_pickup_dialog")
    HAS_PICKUP_DIALOG("has_pickup_dialog"),
    @SerializedName("charge_failed")
    CHARGE_FAILED("charge_failed"),
    @SerializedName("has_login_bonus")
    HAS_LOGIN_BONUS("has_login_bonus"),
    @SerializedName("require_edit_profile")
    REQUIRE_EDIT_PROFILE("require_edit_profile"),
    @SerializedName("has_announcement")
    HAS_ANNOUNCEMENT("has_announcement"),
    @SerializedName("picked_up_date")
    PICKED_UP_DATE("picked_up_date"),
    @SerializedName("enable_push_notification")
    ENABLE_PUSH_NOTIFICATION("enable_push_notification"),
    @SerializedName("needs_measure_message")
    NEEDS_MEASURE_MESSAGE("needs_measure_message"),
    @SerializedName("require_edit_photo")
    REQUIRE_EDIT_PHOTO("require_edit_photo"),
    @SerializedName("has_unopened_presents")
    HAS_UNOPENED_PRESENTS("has_unopened_presents"),
    @SerializedName("has_chance_time_dialog")
    HAS_CHANCE_TIME_DIALOG("has_chance_time_dialog"),
    ;

    /**
     * Public and non-final; of() compares against whatever value this field currently holds.
     */
    public String code;

    NotificationCode(String code) {
        this.code = code;
    }

    /**
     * Uses equals, so matching is case-sensitive: "has_letter" returns HAS_LETTER, while
     * "Has_Letter", an unlisted key or null returns null.
     */
    public static NotificationCode of(String code) {
        for (NotificationCode notificationCode : NotificationCode.values()) {
            if (notificationCode.code.equals(code)) {
                return notificationCode;
            }
        }
        return null;
    }
}
