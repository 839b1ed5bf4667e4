/*
 * Gson wrapper for a single integer verification state code.
 */
package entity.account;

import com.google.gson.annotations.SerializedName;

public class IdentityVerificationStateEntity {

    @SerializedName("state_type")
    public int stateType;
}
