/*
 * Holds a member's basic profile as bound by Gson, where each annotated field takes the JSON value
 * under its key, and getMainPhoto picks one photo from the images list.
 */
package entity.member;

import com.google.gson.annotations.SerializedName;

import entity.constant.InterestAction;
import entity.member.partial.PhotoEntity;

import java.util.Date;
import java.util.List;

public class MemberBasisEntity {
	@SerializedName("nickname")
	public String nickname;

	@SerializedName("age")
	public Integer age;

	@SerializedName("country")
	public String addressCountry;

	@SerializedName("area")
	public String addressArea;

	@SerializedName("match_percentage")
	public Integer matchPercentage;

	@SerializedName("last_access_at")
	public Date lastAccessAt;

	@SerializedName("registered_at")
	public Date registeredAt;

	@SerializedName("occupation")
	public Integer occupation;

	@SerializedName("annual_income")
	public Integer annualIncome;

	@SerializedName("height")
	public Integer height;

	@SerializedName("user_id")
	public long userId;

	@SerializedName("received_interests")
	public Integer receivedInterests;

	@SerializedName("sex")
	public int sex;

	@SerializedName("images")
	public List<PhotoEntity> images;

	@SerializedName("sp_web_flag")
	public Boolean spWebFlag;

	@SerializedName("violated")
	public boolean violated;

	@SerializedName("retired")
	public boolean retired = false;

	@SerializedName("force_retired")
	public boolean forceRetired = false;

	/**
	 * Gson builds this class through its implicit no-argument constructor, so when the action key
	 * is absent this default stays, as do the false defaults of retired and forceRetired.
	 */
	@SerializedName("action")
	public InterestAction nextAction = InterestAction.NON_INTEREST;

	/**
	 * Returns the first photo whose main flag is set, and otherwise the first photo in the list.
	 * For example, [a, b] with neither flagged gives a, and an empty list gives null. The loop
	 * reads images directly, so the list must be non-null.
	 */
	public PhotoEntity getMainPhoto() {
		for (PhotoEntity elem : this.images) {
			if (elem.main) {
				return elem;
			}
		}
		if (this.images.size() > 0) {
			return this.images.get(0);
		}
		return null;
	}
}
