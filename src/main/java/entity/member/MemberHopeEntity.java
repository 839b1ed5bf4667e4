/*
 * Holds a member's partner conditions as exchanged in JSON through Gson. Plain public fields carry
 * ranges as strings and multi-choice answers as lists. Repeating answers are kept in numbered
 * private slots (country0/area0, hometown0-9 with hometown_area0-9, nationality0-9, language0-9,
 * tastes0-9, favorite_comments0-9) because the JSON uses one key per slot. Each getter gathers its
 * slots, drops empty ones and returns a new list, and each setter clears every slot before filling
 * from index 0, so callers deal only with lists and never with the slot layout.
 */
package entity.member;

import com.google.gson.annotations.SerializedName;

import entity.member.hope.HopeLocationEntity;
import entity.member.hope.IncludeEmpty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 理想の相手設定
 */
public class MemberHopeEntity {

	/**
	 * The age and height bounds are kept as the strings received, and nothing here parses them or
	 * checks that the begin value does not exceed the end value.
	 */
	@SerializedName("begin_age")
	public String beginAge;

	@SerializedName("end_age")
	public String endAge;

	@SerializedName("form")
	public List<String> form;

	@SerializedName("begin_height")
	public String beginHeight;

	@SerializedName("end_height")
	public String endHeight;

	@SerializedName("blood_type")
	public List<String> bloodType;

	@SerializedName("occupation")
	public List<String> occupation;

	@SerializedName("annual_income")
	public List<String> annualIncome;

	/**
	 * area0 and country0 form the single address slot, which is private and reached only through
	 * getAddresses and setAddresses.
	 */
	@SerializedName("area0")
	private List<String> addressArea;

	@SerializedName("country0")
	private String address;

	@SerializedName("unselect")
	public List<IncludeEmpty> unselect;

	/**
	 * Wraps the current country and area list in a new HopeLocationEntity on every call, so
	 * reassigning the returned object's country or areas does not change this entity.
	 */
	public HopeLocationEntity getAddresses() {
		return new HopeLocationEntity(this.address, this.addressArea);
	}

	/**
	 * Stores the location's country and the reference to its areas list, so the list is shared
	 * rather than copied. A null location throws NullPointerException.
	 */
	public void setAddresses(HopeLocationEntity location) {
		this.address = location.country;
		this.addressArea = location.areas;
	}
	

	/**
	 * Ten hometown slots, where index n pairs hometownN with hometown_areaN, and getHometowns and
	 * setHometowns treat each pair as one HopeLocationEntity.
	 */
	@SerializedName("hometown0")
	private String hometown0;

	@SerializedName("hometown1")
	private String hometown1;

	@SerializedName("hometown2")
	private String hometown2;

	@SerializedName("hometown3")
	private String hometown3;

	@SerializedName("hometown4")
	private String hometown4;

	@SerializedName("hometown5")
	private String hometown5;

	@SerializedName("hometown6")
	private String hometown6;

	@SerializedName("hometown7")
	private String hometown7;

	@SerializedName("hometown8")
	private String hometown8;

	@SerializedName("hometown9")
	private String hometown9;

	@SerializedName("hometown_area0")
	private List<String> hometownArea0;

	@SerializedName("hometown_area1")
	private List<String> hometownArea1;

	@SerializedName("hometown_area2")
	private List<String> hometownArea2;

	@SerializedName("hometown_area3")
	private List<String> hometownArea3;

	@SerializedName("hometown_area4")
	private List<String> hometownArea4;

	@SerializedName("hometown_area5")
	private List<String> hometownArea5;

	@SerializedName("hometown_area6")
	private List<String> hometownArea6;

	@SerializedName("hometown_area7")
	private List<String> hometownArea7;

	@SerializedName("hometown_area8")
	private List<String> hometownArea8;

	@SerializedName("hometown_area9")
	private List<String> hometownArea9;

	/**
	 * Builds one HopeLocationEntity per slot pair and adds all ten to a HashSet, so pairs that
	 * HopeLocationEntity's equals and hashCode treat as the same collapse into one. The returned
	 * list follows the set's iteration order, not slot order, so a set-then-get round trip can
	 * reorder entries.
	 */
	public List<HopeLocationEntity> getHometowns() {
		Set<HopeLocationEntity> hometowns = new HashSet<>();
		hometowns.add(new HopeLocationEntity(this.hometown0, this.hometownArea0));
		hometowns.add(new HopeLocationEntity(this.hometown1, this.hometownArea1));
		hometowns.add(new HopeLocationEntity(this.hometown2, this.hometownArea2));
		hometowns.add(new HopeLocationEntity(this.hometown3, this.hometownArea3));
		hometowns.add(new HopeLocationEntity(this.hometown4, this.hometownArea4));
		hometowns.add(new HopeLocationEntity(this.hometown5, this.hometownArea5));
		hometowns.add(new HopeLocationEntity(this.hometown6, this.hometownArea6));
		hometowns.add(new HopeLocationEntity(this.hometown7, this.hometownArea7));
		hometowns.add(new HopeLocationEntity(this.hometown8, this.hometownArea8));
		hometowns.add(new HopeLocationEntity(this.hometown9, this.hometownArea9));
		List<HopeLocationEntity> result = new ArrayList<>();
		for (HopeLocationEntity hometown : hometowns) {
			// Drops pairs that have neither a country nor an area list. A pair with only one part
			// set is kept, so a null country with a non-null area list survives, and so does a
			// non-null empty list.
			if (hometown.country != null || hometown.areas != null) {
				result.add(hometown);
			}
		}
		return result;
	}

	/**
	 * Clears all twenty hometown fields first, so slots left over from an earlier, longer list do
	 * not survive. It then copies entries in index order until the first get past the end of the
	 * list throws IndexOutOfBoundsException, which the catch swallows, leaving the remaining slots
	 * null. For example, a list of three fills slots 0-2 and leaves 3-9 null, and entries after
	 * index 9 are ignored. A null list, or a null element at index i, ends the copy at that point
	 * without any error reaching the caller.
	 */
	public void setHometowns(List<HopeLocationEntity> hometowns) {
		this.hometown0 = null;
		this.hometown1 = null;
		this.hometown2 = null;
		this.hometown3 = null;
		this.hometown4 = null;
		this.hometown5 = null;
		this.hometown6 = null;
		this.hometown7 = null;
		this.hometown8 = null;
		this.hometown9 = null;
		this.hometownArea0 = null;
		this.hometownArea1 = null;
		this.hometownArea2 = null;
		this.hometownArea3 = null;
		this.hometownArea4 = null;
		this.hometownArea5 = null;
		this.hometownArea6 = null;
		this.hometownArea7 = null;
		this.hometownArea8 = null;
		this.hometownArea9 = null;
		try {
			this.hometown0 = hometowns.get(0).country;
			this.hometownArea0 = hometowns.get(0).areas;
			this.hometown1 = hometowns.get(1).country;
			this.hometownArea1 = hometowns.get(1).areas;
			this.hometown2 = hometowns.get(2).country;
			this.hometownArea2 = hometowns.get(2).areas;
			this.hometown3 = hometowns.get(3).country;
			this.hometownArea3 = hometowns.get(3).areas;
			this.hometown4 = hometowns.get(4).country;
			this.hometownArea4 = hometowns.get(4).areas;
			this.hometown5 = hometowns.get(5).country;
			this.hometownArea5 = hometowns.get(5).areas;
			this.hometown6 = hometowns.get(6).country;
			this.hometownArea6 = hometowns.get(6).areas;
			this.hometown7 = hometowns.get(7).country;
			this.hometownArea7 = hometowns.get(7).areas;
			this.hometown8 = hometowns.get(8).country;
			this.hometownArea8 = hometowns.get(8).areas;
			this.hometown9 = hometowns.get(9).country;
			this.hometownArea9 = hometowns.get(9).areas;
		}
		catch (Exception e) {
            // 何もしない
		}
	}

	/**
	 * Nationality slots 0-9, which this class reads and writes only through getNationalities and
	 * setNationalities.
	 */
	@SerializedName("nationality0")
	private String nationality0;

	@Deprecated
	@SerializedName("major_nationality0")
	private String major_nationality0 = "";

	@SerializedName("nationality1")
	private String nationality1;

	@Deprecated
	@SerializedName("major_nationality1")
	private String major_nationality1 = "";

	@SerializedName("nationality2")
	private String nationality2;

	@Deprecated
	@SerializedName("major_nationality2")
	private String major_nationality2 = "";

	@SerializedName("nationality3")
	private String nationality3;

	@Deprecated
	@SerializedName("major_nationality3")
	private String major_nationality3 = "";

	@SerializedName("nationality4")
	private String nationality4;

	@Deprecated
	@SerializedName("major_nationality4")
	private String major_nationality4 = "";

	@SerializedName("nationality5")
	private String nationality5;

	@Deprecated
	@SerializedName("major_nationality5")
	private String major_nationality5 = "";

	@SerializedName("nationality6")
	private String nationality6;

	@Deprecated
	@SerializedName("major_nationality6")
	private String major_nationality6 = "";

	@SerializedName("nationality7")
	private String nationality7;

	@Deprecated
	@SerializedName("major_nationality7")
	private String major_nationality7 = "";

	@SerializedName("nationality8")
	private String nationality8;

	@Deprecated
	@SerializedName("major_nationality8")
	private String major_nationality8 = "";

	@SerializedName("nationality9")
	private String nationality9;

	@Deprecated
	@SerializedName("major_nationality9")
	private String major_nationality9 = "";

	/**
	 * Collects the ten slots into a HashSet, which merges duplicate values, then removes null with
	 * removeAll(Collections.singleton(null)) so that empty slots vanish. For example, two slots
	 * with the same value plus eight nulls yield a one-element list. The returned order is the
	 * set's iteration order, not slot order.
	 */
	public List<String> getNationalities() {
		Set<String> nationalities = new HashSet<>();
		nationalities.add(this.nationality0);
		nationalities.add(this.nationality1);
		nationalities.add(this.nationality2);
		nationalities.add(this.nationality3);
		nationalities.add(this.nationality4);
		nationalities.add(this.nationality5);
		nationalities.add(this.nationality6);
		nationalities.add(this.nationality7);
		nationalities.add(this.nationality8);
		nationalities.add(this.nationality9);
		nationalities.removeAll(Collections.singleton(null));
		return new ArrayList<>(nationalities);
	}

	/**
	 * Follows the same clear-then-fill pattern as setHometowns: every slot is nulled, then values
	 * are copied from index 0 until the caught IndexOutOfBoundsException ends the copy at the
	 * list's end. A null list leaves all slots null. A null element does not stop the copy; it is
	 * stored as null and later dropped by getNationalities. Values past index 9 are lost.
	 */
	public void setNationalities(List<String> nationalities) {
		this.nationality0 = null;
		this.nationality1 = null;
		this.nationality2 = null;
		this.nationality3 = null;
		this.nationality4 = null;
		this.nationality5 = null;
		this.nationality6 = null;
		this.nationality7 = null;
		this.nationality8 = null;
		this.nationality9 = null;
		try {
			this.nationality0 = nationalities.get(0);
			this.nationality1 = nationalities.get(1);
			this.nationality2 = nationalities.get(2);
			this.nationality3 = nationalities.get(3);
			this.nationality4 = nationalities.get(4);
			this.nationality5 = nationalities.get(5);
			this.nationality6 = nationalities.get(6);
			this.nationality7 = nationalities.get(7);
			this.nationality8 = nationalities.get(8);
			this.nationality9 = nationalities.get(9);
		}
		catch (Exception e) {
            // 何もしない
		}
	}

	/**
	 * MemberDetailEntity reads sibling and relocate as single Integer values, while this class
	 * reads the same keys as lists of strings.
	 */
	@SerializedName("sibling")
	public List<String> sibling;

	@SerializedName("relocate")
	public List<String> relocate;

	/**
	 * Language slots 0-9, handled through getLanguages and setLanguages in the same way as the
	 * nationality slots.
	 */
	@SerializedName("language0")
	private String language0;

	@SerializedName("language1")
	private String language1;

	@SerializedName("language2")
	private String language2;

	@SerializedName("language3")
	private String language3;

	@SerializedName("language4")
	private String language4;

	@SerializedName("language5")
	private String language5;

	@SerializedName("language6")
	private String language6;

	@SerializedName("language7")
	private String language7;

	@SerializedName("language8")
	private String language8;

	@SerializedName("language9")
	private String language9;

	/**
	 * Returns the distinct non-null languages in HashSet order, and when all ten slots are null
	 * the result is an empty list, not null.
	 */
	public List<String> getLanguages() {
		Set<String> languages = new HashSet<>();
		languages.add(this.language0);
		languages.add(this.language1);
		languages.add(this.language2);
		languages.add(this.language3);
		languages.add(this.language4);
		languages.add(this.language5);
		languages.add(this.language6);
		languages.add(this.language7);
		languages.add(this.language8);
		languages.add(this.language9);
		languages.removeAll(Collections.singleton(null));
		return new ArrayList<>(languages);
	}

	/**
	 * Nulls every slot before copying, so a shorter new list fully replaces a longer old one.
	 * Copying stops silently at the list's end, and anything beyond ten entries is dropped.
	 */
	public void setLanguages(List<String> languages) {
		this.language0 = null;
		this.language1 = null;
		this.language2 = null;
		this.language3 = null;
		this.language4 = null;
		this.language5 = null;
		this.language6 = null;
		this.language7 = null;
		this.language8 = null;
		this.language9 = null;
		try {
			this.language0 = languages.get(0);
			this.language1 = languages.get(1);
			this.language2 = languages.get(2);
			this.language3 = languages.get(3);
			this.language4 = languages.get(4);
			this.language5 = languages.get(5);
			this.language6 = languages.get(6);
			this.language7 = languages.get(7);
			this.language8 = languages.get(8);
			this.language9 = languages.get(9);
		}
		catch (Exception e) {
            // 何もしない
		}
	}

	@SerializedName("school_education")
	public List<String> schoolEducation;

	@SerializedName("school_education_text")
	public String schoolEducationText;

	/**
	 * Taste slots 0-9, exposed only as a list through getTastes and setTastes.
	 */
	@SerializedName("tastes0")
	private String tastes0;

	@SerializedName("tastes1")
	private String tastes1;

	@SerializedName("tastes2")
	private String tastes2;

	@SerializedName("tastes3")
	private String tastes3;

	@SerializedName("tastes4")
	private String tastes4;

	@SerializedName("tastes5")
	private String tastes5;

	@SerializedName("tastes6")
	private String tastes6;

	@SerializedName("tastes7")
	private String tastes7;

	@SerializedName("tastes8")
	private String tastes8;

	@SerializedName("tastes9")
	private String tastes9;

	/**
	 * Duplicates merge in the HashSet and the null removal discards unset slots, so two slots with
	 * the same taste plus eight empty ones return a single-element list.
	 */
	public List<String> getTastes() {
		Set<String> tastes = new HashSet<>();
		tastes.add(this.tastes0);
		tastes.add(this.tastes1);
		tastes.add(this.tastes2);
		tastes.add(this.tastes3);
		tastes.add(this.tastes4);
		tastes.add(this.tastes5);
		tastes.add(this.tastes6);
		tastes.add(this.tastes7);
		tastes.add(this.tastes8);
		tastes.add(this.tastes9);
		tastes.removeAll(Collections.singleton(null));
		return new ArrayList<>(tastes);
	}

	/**
	 * Resets all ten taste slots, then fills them in order until get throws at the end of the
	 * list, so a null list clears every taste.
	 */
	public void setTastes(List<String> tastes) {
		this.tastes0 = null;
		this.tastes1 = null;
		this.tastes2 = null;
		this.tastes3 = null;
		this.tastes4 = null;
		this.tastes5 = null;
		this.tastes6 = null;
		this.tastes7 = null;
		this.tastes8 = null;
		this.tastes9 = null;
		try {
			this.tastes0 = tastes.get(0);
			this.tastes1 = tastes.get(1);
			this.tastes2 = tastes.get(2);
			this.tastes3 = tastes.get(3);
			this.tastes4 = tastes.get(4);
			this.tastes5 = tastes.get(5);
			this.tastes6 = tastes.get(6);
			this.tastes7 = tastes.get(7);
			this.tastes8 = tastes.get(8);
			this.tastes9 = tastes.get(9);
		}
		catch (Exception e) {
            // 何もしない
		}

	}

	@SerializedName("character_and_types")
	public List<String> characterAndTypes;

	@SerializedName("charm_points")
	public List<String> charmPoints;

	/**
	 * Favourite-comment slots 0-9, where each JSON key favorite_commentsN holds one string.
	 */
	@SerializedName("favorite_comments0")
	private String favoriteComments0;

	@SerializedName("favorite_comments1")
	private String favoriteComments1;

	@SerializedName("favorite_comments2")
	private String favoriteComments2;

	@SerializedName("favorite_comments3")
	private String favoriteComments3;

	@SerializedName("favorite_comments4")
	private String favoriteComments4;

	@SerializedName("favorite_comments5")
	private String favoriteComments5;

	@SerializedName("favorite_comments6")
	private String favoriteComments6;

	@SerializedName("favorite_comments7")
	private String favoriteComments7;

	@SerializedName("favorite_comments8")
	private String favoriteComments8;

	@SerializedName("favorite_comments9")
	private String favoriteComments9;

	/**
	 * Because the values pass through a HashSet, the returned comments lose their slot order and
	 * identical comments appear only once.
	 */
	public List<String> getFavoriteComments() {
		Set<String> comments = new HashSet<>();
		comments.add(this.favoriteComments0);
		comments.add(this.favoriteComments1);
		comments.add(this.favoriteComments2);
		comments.add(this.favoriteComments3);
		comments.add(this.favoriteComments4);
		comments.add(this.favoriteComments5);
		comments.add(this.favoriteComments6);
		comments.add(this.favoriteComments7);
		comments.add(this.favoriteComments8);
		comments.add(this.favoriteComments9);
		comments.removeAll(Collections.singleton(null));
		return new ArrayList<>(comments);
	}

	/**
	 * Clears and then refills the ten comment slots from the start of the list. With twelve
	 * comments, slots 0-9 take the first ten and the last two are discarded.
	 */
	public void setFavoriteComments(List<String> favoriteComments) {
		this.favoriteComments0 = null;
		this.favoriteComments1 = null;
		this.favoriteComments2 = null;
		this.favoriteComments3 = null;
		this.favoriteComments4 = null;
		this.favoriteComments5 = null;
		this.favoriteComments6 = null;
		this.favoriteComments7 = null;
		this.favoriteComments8 = null;
		this.favoriteComments9 = null;
		try {
			this.favoriteComments0 = favoriteComments.get(0);
			this.favoriteComments1 = favoriteComments.get(1);
			this.favoriteComments2 = favoriteComments.get(2);
			this.favoriteComments3 = favoriteComments.get(3);
			this.favoriteComments4 = favoriteComments.get(4);
			this.favoriteComments5 = favoriteComments.get(5);
			this.favoriteComments6 = favoriteComments.get(6);
			this.favoriteComments7 = favoriteComments.get(7);
			this.favoriteComments8 = favoriteComments.get(8);
			this.favoriteComments9 = favoriteComments.get(9);
		}
		catch (Exception e) {
            // 何もしない
		}
	}

	/**
	 * These conditions are held as lists of string values, while MemberDetailEntity reads the same
	 * keys (hope_to_meet, primary_condition, child_flag and others) as single Integer codes.
	 */
	@SerializedName("hope_to_meet")
	public List<String> hopeToMeet;

	@SerializedName("primary_condition")
	public List<String> primaryCondition;

	@SerializedName("child_flag")
	public List<String> childFlag;

	@SerializedName("inmate")
	public List<String> inmate;

	@SerializedName("tobacco")
	public List<String> tobacco;

	@SerializedName("alcohol")
	public List<String> alcohol;

	@SerializedName("sociality")
	public List<String> sociality;

	@SerializedName("marital_history")
	public List<String> maritalHistory;

	@SerializedName("holidays")
	public List<String> holidays;

	@SerializedName("double_date")
	public List<String> doubleDate;

	@SerializedName("cost_of_firstdate")
	public List<String> costOfFirstdate;

	/**
	 * This key is read as a list of strings here, while MemberDetailEntity holds the same key as
	 * an int.
	 */
	@SerializedName("facebook_friends_count")
	public List<String> fbFriendsCount;

	@SerializedName("fb_relationship_status")
	public List<String> fbRelationshipStatus;

}
