/*
 * Member list plus a footprint_referrer string; unlike the unread variant it carries no count.
 */
package entity.list;

import com.google.gson.annotations.SerializedName;

import entity.member.MemberEntity;

import java.util.List;

public class InterestReceivedAlreadyReadEntity {

    @SerializedName("members")
    public List<MemberEntity> members;

    @SerializedName("footprint_referrer")
    public String footprintReferrer;

}
