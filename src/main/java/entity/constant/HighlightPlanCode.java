/*
 * Enumerates three highlight plan codes as strings. Gson maps them through SerializedName, and
 * of() reverses a raw key by matching the public key field.
 */
package entity.constant;

import com.google.gson.annotations.SerializedName;

public enum HighlightPlanCode {
    @SerializedName("5001")
    LONG("5001"),
    @SerializedName("5002")
    MIDDLE("5002"),
    @SerializedName("5003")
    SHORT("5003");

    public String key;

    HighlightPlanCode(String key) {
        this.key = key;
    }

    /**
     * Null is rejected up front because the loop calls s.equals. "5002" returns MIDDLE, while
     * "5004" falls through to null.
     */
    public static HighlightPlanCode of(String s) {
        if (s == null) {
            return null;
        }
        for (HighlightPlanCode highlightPlanCode : HighlightPlanCode.values()) {
            if (s.equals(highlightPlanCode.key)) {
                return highlightPlanCode;
            }
        }
        return null;
    }
}
