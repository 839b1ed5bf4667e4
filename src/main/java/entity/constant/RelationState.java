/*
 * Enumerates relation states 0 to 4. Gson reads the quoted ints, and of() maps an int back,
 * falling back to NO_RELATION.
 */
package entity.constant;

import com.google.gson.annotations.SerializedName;

public enum RelationState {
    @SerializedName("0")
    NO_RELATION(0),
    @SerializedName("1")
    INTEREST_RECEIVED(1),
    @SerializedName("2")
    INTEREST_SENT(2),
    @SerializedName("3")
    MATCH_FROM_ME(3),
    @SerializedName("4")
    MATCH_FROM_THEM(4);

    public int state;

    RelationState(int state) {
        this.state = state;
    }

    /**
     * Never returns null: of(3) is MATCH_FROM_ME, while an out-of-range value such as 7 or -1
     * yields NO_RELATION.
     */
    public static RelationState of(int state) {
        for (RelationState relationState : RelationState.values()) {
            if (relationState.state == state) {
                return relationState;
            }
        }
        return NO_RELATION;
    }
}
