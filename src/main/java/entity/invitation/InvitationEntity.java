/*
 * Pairs an invitation code string with a nested gift object, both bound from snake_case keys.
 */
package entity.invitation;

import com.google.gson.annotations.SerializedName;

public class InvitationEntity {

    @SerializedName("invitation_code")
    public String invitationCode;

    @SerializedName("gift")
    public InvitationGiftEntity gift;
}
