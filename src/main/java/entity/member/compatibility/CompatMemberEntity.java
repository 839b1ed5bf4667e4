/*
 * Base member fields from the compatibility JSON, filled by Gson key by key, and the detail entity
 * adds profile fields on top. Photos arrive as CompatPhotoEntity objects in images, which
 * supersede the two deprecated path lists.
 */
package entity.member.compatibility;

import com.google.gson.annotations.SerializedName;

import entity.constant.InterestAction;

import java.util.Date;
import java.util.List;

public class CompatMemberEntity {

	@SerializedName("user_id") public String userId;
	@SerializedName("age") public Integer age;
	@SerializedName("sex") public String sex;
	@SerializedName("nickname") public String nickname;
	/**
	 * country_area and country map to addressArea and addressCountry.
	 */
	@SerializedName("country_area") public String addressArea;
	@SerializedName("country") public String addressCountry;
	@SerializedName("height") public Integer height;
	@SerializedName("retired") public Boolean retired;

	@Deprecated
	@SerializedName("secession_flag") public String secession; //退会

	@SerializedName("forced_flag") public String forceRetired; //強制退会 '0'か'1'

	@SerializedName("is_violated") public Integer violated; //nullable 違反
	@SerializedName("occupation") public String occupation;
	@SerializedName("received_interests") public Integer receivedInterests;
	@SerializedName("last_login_datetime") public String lastAccessDatetime; //2015-11-09 09:51:37
	/**
	 * Parsed into a Date by the Gson instance's date handling, unlike the String login time above.
	 */
	@SerializedName("registered_at") public Date registeredAt;
	@SerializedName("last_login_string") @Deprecated public String lastLoginString; //約7時間前
	/**
	 * The action key is read into the InterestAction type.
	 */
	@SerializedName("action") public InterestAction nextAction;
	@SerializedName("match_percentage") public Integer matchPercentage; //80%
	/**
	 * The number of sub photos comes from sub_photo_count and is kept apart from the images list.
	 */
	@SerializedName("sub_photo_count") public Integer imageCount;

	@SerializedName("photograph_list") public List<CompatPhotoEntity> images;

	/**
	 * @deprecated use {@link #images} instead in model.
	 */
	@SerializedName("photograph_path") @Deprecated public List<String> imagePath;

	/**
	 * @deprecated use {@link #images} instead in model.
	 */
	@Deprecated
	@SerializedName("thumb_photograph_path") public List<String> thumbImagePath;

}
