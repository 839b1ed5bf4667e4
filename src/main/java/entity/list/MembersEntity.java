/*
 * Wrapper binding the members array to MemberEntity items.
 */
package entity.list;

import com.google.gson.annotations.SerializedName;

import entity.member.MemberEntity;

import java.util.List;

public class MembersEntity {

    @SerializedName("members")
    public List<MemberEntity> members;
}
