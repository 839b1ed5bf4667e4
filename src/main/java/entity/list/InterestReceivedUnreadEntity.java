/*
 * Unread received interests as members, a received_count int that reads 0 when missing, and a
 * footprint_referrer.
 */
package entity.list;

import com.google.gson.annotations.SerializedName;

import entity.member.MemberEntity;

import java.util.List;

public class InterestReceivedUnreadEntity {

    @SerializedName("received_count")
    public int received;

    @SerializedName("members")
    public List<MemberEntity> members;

    @SerializedName("footprint_referrer")
    public String footprintReferrer;

}
