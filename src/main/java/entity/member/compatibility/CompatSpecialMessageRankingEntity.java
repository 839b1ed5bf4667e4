/*
 * Ranking with boxed Long and Boolean fields, so absent keys stay null, plus the ranking date.
 */
package entity.member.compatibility;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class CompatSpecialMessageRankingEntity {
	@SerializedName("current") public Long current;
	@SerializedName("total") public Long total;
	@SerializedName("rank_at") public Date rank_at;
	@SerializedName("idol_flag") public Boolean idol_flag;
}
