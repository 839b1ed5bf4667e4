/*
 * Premium profile JSON: question categories as an untyped map, two untyped lists, and a
 * self-introduction with its contents and an inspection flag.
 */
package entity.member.compatibility;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class CompatMemberPremiumEntity {
	@SerializedName("question_categories") public Map<String, Object> question_categories;
	@SerializedName("tweet_photo") public List<?> tweet_photo;
	@SerializedName("questions") public List<?> questions;
	@SerializedName("self_introduction") public CompatPremiumIntroductionEntity self_introduction;
}
