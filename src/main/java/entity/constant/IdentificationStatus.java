/*
 * Unannotated, so Gson reads and writes these constants by name, such as "YET". The int code and
 * of() give the numeric form instead.
 */
package entity.constant;

public enum IdentificationStatus {
    YET(0),
    CONFIRMED(1),
    FAILURE(2);

    public final int code;

    IdentificationStatus(int code) {
        this.code = code;
    }

    /**
     * Matches on the int code: of(1) is CONFIRMED, and of(3) returns null.
     */
    public static IdentificationStatus of(int code) {
        for (IdentificationStatus state : IdentificationStatus.values()) {
            if (state.code == code) {
                return state;
            }
        }
        return null;
    }
}
