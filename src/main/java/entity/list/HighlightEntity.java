/*
 * Lists highlighted members with one shared expired_at, parsed by the Gson date format in use.
 */
package entity.list;

import com.google.gson.annotations.SerializedName;

import entity.member.MemberEntity;

import java.util.Date;
import java.util.List;

public class HighlightEntity {

    @SerializedName("expired_at")
    public Date expiredAt;

    @SerializedName("members")
    public List<MemberEntity> members;
}
