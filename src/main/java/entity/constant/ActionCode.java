/*
 * Enumerates interaction codes. Each constant stores the same string that Gson reads through
 * SerializedName, so of() can turn a raw code back into a constant.
 */
package entity.constant;

import com.google.gson.annotations.SerializedName;

public enum ActionCode {
    @SerializedName("view")
    VIEW("view"),
    @SerializedName("swipe")
    SWIPE("swipe"),
    @SerializedName("click")
    CLICK("click");
    String code;

    ActionCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Scans values() with equals. Null or an unmatched string such as "tap" returns null rather
     * than throwing.
     */
    public static ActionCode of(String code) {
        for (ActionCode actionCode : ActionCode.values()) {
            if (actionCode.code.equals(code)) {
                return actionCode;
            }
        }
        return null;
    }
}
