/*
 * Extends the base member fields with the detail-level profile from the same compatibility JSON
 * object, so Gson fills inherited and own fields in one pass. Nested values go to their own entity
 * types: premium content, city, special-message ranking, special message, hopes, and a list of
 * AttributeEntity constants. Yes/no style flags are boxed Integer, so a key missing from the JSON
 * leaves null rather than 0.
 */
package entity.member.compatibility;

import com.google.gson.annotations.SerializedName;

import entity.member.MemberHopeEntity;
import entity.member.partial.AttributeEntity;
import entity.member.partial.CityEntity;

import java.util.List;

/**
 * 相性診断で返されるデータのうち、ユーザ詳細に含まれるもの
 */

public class CompatMemberDetailEntity extends CompatMemberEntity {

	@SerializedName("can_publish_facebook")
	public Integer canPublishFacebook;

	@SerializedName("is_iphone")
	public Integer isIphone;

	@SerializedName("last_login_device")
	public Integer lastLoginDevice;

	@SerializedName("is_interest")
	public Integer isInterest;

	@SerializedName("is_to_interest")
	public Integer isToInterest;

	@SerializedName("is_interest_from")
	public Integer isInterestFrom;

	@SerializedName("is_need_fee")
	public Integer isNeedFee;

	/**
	 * Unlike the other is_ flags, this one is typed String, so its JSON value is kept as text.
	 */
	@SerializedName("is_contact")
	public String isContact;
	public CompatMemberPremiumEntity premium;
	@SerializedName("school_education_text") public String schoolEducationFreeWord;
	@SerializedName("school_education") public String schoolEducation;
	@SerializedName("is_violation") public Integer isViolation;
	@SerializedName("is_facebook_from") public Integer isFacebookFrom;
	@SerializedName("is_dislike") public Integer isDislike;
	@SerializedName("is_favorite") public Integer isFavorite;
	@SerializedName("hope_to_meet") public String hopeToMeet;
	@SerializedName("relocate") public String relocate;
	@SerializedName("sibling") public String sibling;
	@SerializedName("inmate") public String inmate;
	@SerializedName("tobacco") public String tobacco;
	@SerializedName("alcohol") public String alcohol;
	@SerializedName("annual_income") public String annualIncome;
	@SerializedName("child_flag") public String childFlag;
	@SerializedName("marital_history") public String maritalHistory;
	@SerializedName("blood_type") public String bloodType;
	/**
	 * Reads the JSON key form, the same key IncludeEmpty uses for this profile item.
	 */
	@SerializedName("form") public String bodyForm;
	@SerializedName("city") public CityEntity city;
	@SerializedName("language") public List<String> language;
	@SerializedName("tastes") public List<String> tastes;
	@SerializedName("holidays") public List<String> holidays;
	@SerializedName("favorite_comments") public List<String> favoriteComments;
	/**
	 * The hometown key lands in hometownCountry, and hometown_area lands in hometownArea.
	 */
	@SerializedName("hometown") public String hometownCountry;
	@SerializedName("hometown_area") public String hometownArea;
	@SerializedName("nationality") public String nationality;
	@SerializedName("is_facebook") public Integer isFacebook;
	/**
	 * The facebook_ keys land in fb-prefixed fields, and the friends count is kept as a String,
	 * not a number.
	 */
	@SerializedName("facebook_link") public String fbUrl;
	@SerializedName("facebook_friends_count") public String fbFriendsCount;
	@SerializedName("facebook_relationship_status") public String fbRelationshipStatus;
	/**
	 * Uses the special-message ranking type, whose counts are Long and which carries a rank date,
	 * not CompatRankingEntity's int counts.
	 */
	@SerializedName("ranking") public CompatSpecialMessageRankingEntity ranking;
	@SerializedName("attributes") public List<AttributeEntity> attributes;
	/**
	 * Reads imaginary_original_message_description, which is a separate key from
	 * original_message_description below.
	 */
	@SerializedName("imaginary_original_message_description") public String imaginaryMessage;
	@SerializedName("original_message_flag") public Integer originalMessageFlag;
	@SerializedName("original_message_description") public String originalMessageDescription;
	@SerializedName("special") public CompatSpecialMessageEntity special;
	/**
	 * interest_at_string and interest_at are both kept as Strings, with neither parsed into a
	 * Date, unlike registeredAt in the base class.
	 */
	@SerializedName("interest_at_string") public String interestAtString;
	@SerializedName("interest_at") public String interestAtYMD;
	@SerializedName("matching_at") public String matchingAtYMD;
	@SerializedName("charm_points") public List<String> charm_points;
	@SerializedName("character_and_types") public List<String> character_and_types;
	@SerializedName("hopes") public MemberHopeEntity hopes;
	@SerializedName("interest_opened_flag") public Integer interestOpenedFlag;
	@SerializedName("primary_condition") public String primaryCondition;
	@SerializedName("cost_of_firstdate") public String costOfFirstdate;
	@SerializedName("double_date") public String doubleDate;
	@SerializedName("sociality") public List<String> sociality;
}
