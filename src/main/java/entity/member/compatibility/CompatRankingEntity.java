/*
 * Ranking counts are primitive ints, so a missing JSON key leaves 0, not null.
 */
package entity.member.compatibility;

import com.google.gson.annotations.SerializedName;

public class CompatRankingEntity {

	@SerializedName("current") public int current;
	@SerializedName("total") public int total;
	@SerializedName("total_interests") public int totalInterests;
}
