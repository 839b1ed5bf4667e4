/*
 * Holds the relation section of a member's data from Gson. It gives the last action both as a Date
 * and as a Long timestamp, dislike and favorite flags that default to false, and an InterestTheme
 * value.
 */
package entity.member;

import com.google.gson.annotations.SerializedName;

import entity.constant.InterestTheme;

import java.util.Date;

public class MemberRelationEntity {
	@SerializedName("last_action_at")
	public Date lastActionAt;
	
	@SerializedName("last_action_timestamp")
	public Long lastActionTimestamp;
	
	@SerializedName("is_dislike")
	public boolean isDislike;
	
	@SerializedName("is_favorite")
	public boolean isFavorite;
	
	@SerializedName("interest_theme")
	public InterestTheme InterestTheme;
}
