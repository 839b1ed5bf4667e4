/*
 * A special message with sender id, nickname, text and send time; is_retry is a primitive boolean,
 * so an absent key reads false.
 */
package entity.member.compatibility;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class CompatSpecialMessageEntity {
	@SerializedName("user_id") public String user_id;
	@SerializedName("nickname") public String nickname;
	@SerializedName("message") public String message;
	@SerializedName("send_at") public Date sendAt;
	@SerializedName("is_retry") public boolean is_retry;

}
