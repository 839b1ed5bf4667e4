/*
 * Holds the special section bound by Gson, which is a user id, a RankingEntity, a message string
 * and a retry flag, where missing primitives read as 0 or false.
 */
package entity.member;

import com.google.gson.annotations.SerializedName;

import entity.member.partial.RankingEntity;

public class MemberSpecialMessageEntity {
	@SerializedName("user_id")
	public long userId;
	
	@SerializedName("ranking")
	public RankingEntity ranking;
	
	@SerializedName("message")
	public String message;
	
	@SerializedName("is_retry")
	public boolean isRetry;
}
