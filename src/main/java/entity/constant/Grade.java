/*
 * Enumerates user grade codes as strings. Gson binds them through SerializedName, and the private
 * code field holds the same values. Outside this enum those strings are reachable only through
 * Gson's mapping of the annotations.
 */
package entity.constant;

import com.google.gson.annotations.SerializedName;

public enum Grade {
    @SerializedName(value = "1001")
    MALE_FREE("1001"),
    @SerializedName(value = "1002")
    MALE_CHARGED("1002"),
    @SerializedName(value = "1003")
    FEMALE_FREE("1003"),
    @SerializedName(value = "1004")
    FEMALE_CHARGED("1004"),
    @SerializedName(value = "1005")
    FEMALE_NOT_IDENTIFIED("1005"),
    @SerializedName(value = "1006")
    FEMALE_IDENTIFIED("1006"),
    @SerializedName(value = "1007")
    FEMALE_GUEST_NOT_IDENTIFIED("1007"),
    @SerializedName(value = "1008")
    FEMALE_GUEST_IDENTIFIED("1008"),
    @SerializedName(value = "1009")
    UNLIMITED_MESSAGE("1009");

    /**
     * Private with no getter, so only members of this enum can read it.
     */
    private final String code;

    Grade(String grade) {
        this.code = grade;
    }

    /**
     * Package-private, so only classes in entity.constant can call it. It returns null for unknown
     * codes and for null, since equals against null is false.
     */
    static Grade of(String code) {
        for (Grade grade : values()) {
            if (grade.code.equals(code)) {
                return grade;
            }
        }
        return null;
    }
}
