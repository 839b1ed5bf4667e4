/*
 * One visitor: the member, the visit time and a new-arrival flag that reads false when the key is
 * missing.
 */
package entity.list;

import com.google.gson.annotations.SerializedName;

import entity.member.MemberEntity;

import java.util.Date;

public class VisitorEntity {

    @SerializedName("member")
    public MemberEntity member;

    @SerializedName("visited_at")
    public Date visitedAt;

    @SerializedName("is_new_arrival")
    public boolean isNewArrival;
}
