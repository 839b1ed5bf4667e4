/*
 * Holds three string state codes in the public final state field, with matching Gson names. No
 * reverse lookup is provided.
 */
package entity.constant;

import com.google.gson.annotations.SerializedName;

public enum IdentificationState {
    @SerializedName(value = "4001")
    UNCONFIRMED("4001"),
    @SerializedName(value = "4002")
    IN_REVIEW("4002"),
    @SerializedName(value = "4003")
    CONFIRMED("4003");

    public final String state;

    IdentificationState(String state) {
        this.state = state;
    }
}
