/*
 * Holds the premium section of a member's data as bound by Gson, which is a wide introduction
 * string plus lists of TweetPhotoEntity and QuestionAnswerGroupEntity items, each null when its
 * key is absent.
 */
package entity.member;

import com.google.gson.annotations.SerializedName;

import entity.member.premium.QuestionAnswerGroupEntity;
import entity.member.premium.TweetPhotoEntity;

import java.util.List;

public class MemberPremiumEntity {
	
	@SerializedName("introduction_wide")
	public String introductionWide;
	
	@SerializedName("tweet_photo")
	public List<TweetPhotoEntity> tweetPhoto;
	
	@SerializedName("question_answer")
	public List<QuestionAnswerGroupEntity> questionAnswer;
}
