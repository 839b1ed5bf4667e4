/*
 * One match row extending CompatMemberEntity with message and send counts, last-sender, favorite
 * and read flags, a last action time and contents text.
 */
package entity.list;

import com.google.gson.annotations.SerializedName;

import entity.member.compatibility.CompatMemberEntity;

import java.util.Date;

public class MatchEntity extends CompatMemberEntity {

    @SerializedName("message_count")
    public int messageCount;

    @SerializedName("send_count")
    public int sendCount;

    @SerializedName("last_sender_flag")
    public int lastSenderFlag;

    /**
     * Parsed as java.util.Date through the configured Gson date format, so a string in another
     * format makes the whole parse throw.
     */
    @SerializedName("last_action_datetime")
    public Date lastActionDatetime;

    @SerializedName("is_favorite")
    public int isFavorite;

    @SerializedName("readed_flag")
    public int readedFlag;

    @SerializedName("contents")
    public String contents;

}
