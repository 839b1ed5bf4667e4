/*
 * Nested gift object of an invitation, carrying only its gift_name string.
 */
package entity.invitation;

import com.google.gson.annotations.SerializedName;

public class InvitationGiftEntity {

    @SerializedName("gift_name")
    public String giftName;
}
