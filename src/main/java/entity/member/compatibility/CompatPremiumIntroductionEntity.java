/*
 * Introduction text plus an Object flag holding whichever JSON type Gson reads.
 */
package entity.member.compatibility;

import com.google.gson.annotations.SerializedName;

public class CompatPremiumIntroductionEntity {
	@SerializedName("contents") public String contents;
	@SerializedName("under_inspection_flag") public Object under_inspection_flag;
}
