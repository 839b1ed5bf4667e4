/*
 * Maps the verification states to ints 1 to 3. Gson reads the quoted forms through SerializedName,
 * and getValue exposes the int. No reverse lookup exists.
 */
package entity.constant;

import com.google.gson.annotations.SerializedName;

public enum IdentityVerificationState {
    @SerializedName(value = "1")
    VERIFIED(1),
    @SerializedName(value = "2")
    VERIFICATION_IN_PROGRESS(2),
    @SerializedName(value = "3")
    NOT_VERIFIED(3);

    private int value;

    IdentityVerificationState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
