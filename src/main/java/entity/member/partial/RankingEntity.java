/*
 * Primitive ranking counts, with long position and total and int interests; absent keys give zero.
 */
package entity.member.partial;

import com.google.gson.annotations.SerializedName;

public class RankingEntity {
	@SerializedName("current") public long current;
	@SerializedName("total") public long total;
	@SerializedName("received_all_interests") public int receivedAllInterests;
}
