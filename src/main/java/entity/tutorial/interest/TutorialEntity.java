/*
 * Wraps the JSON members array as a list of MemberEntity items.
 */
package entity.tutorial.interest;

import com.google.gson.annotations.SerializedName;

import entity.member.MemberEntity;

import java.util.List;

public class TutorialEntity {
    @SerializedName("members")
    public List<MemberEntity> members;
}
