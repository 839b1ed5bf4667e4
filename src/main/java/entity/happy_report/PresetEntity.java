/*
 * Gson-mapped preset data: a list of members plus one email string.
 */
package entity.happy_report;

import com.google.gson.annotations.SerializedName;

import entity.member.MemberEntity;

import java.util.List;

/**
 * 事前に設定されたメンバー情報、メールを格納するクラスです。
 */
public class PresetEntity {
    @SerializedName("members")
    public List<MemberEntity> members;
    @SerializedName("email")
    public String email;
}
