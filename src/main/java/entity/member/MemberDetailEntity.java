/*
 * Carries a member's detailed profile as read by Gson, with each JSON key mapped onto a field.
 * Single choices are boxed Integer codes that stay null when their key is absent, and multi-value
 * answers are lists. The primitive fields isIdentified, isEkycIdentified, fbFriends and
 * fbRelationshipStatus fall back to false or 0 instead.
 */
package entity.member;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MemberDetailEntity {
    /**
     * The JSON key and the field name differ here, as they do for form, child_flag, sociality and
     * school_education_text, so a search by JSON key must use the annotation value.
     */
    @SerializedName("city")
    public String addressCityLabel;

    @SerializedName("hometown")
    public String hometownCountry;

    @SerializedName("hometown_area")
    public String hometownArea;

    @SerializedName("nationality")
    public String nationality;

    @SerializedName("is_identified")
    public boolean isIdentified;

    @SerializedName("is_ekyc_identified")
    public boolean isEkycIdentified;

    /**
     * Because this is an int, a missing count reads as 0 and cannot be told apart from an explicit
     * zero.
     */
    @SerializedName("facebook_friends_count")
    public int fbFriends;

    @SerializedName("fb_relationship_status")
    public int fbRelationshipStatus;

    @SerializedName("introduction")
    public String introduction;

    @SerializedName("charm_points")
    public List<Integer> charmPoints;

    @SerializedName("favorite_comments")
    public List<String> favoriteComments;

    @SerializedName("tastes")
    public List<String> tastes;

    @SerializedName("language")
    public List<Integer> language;

    @SerializedName("school_education")
    public Integer schoolEducation;

    @SerializedName("school_education_text")
    public String schoolEducationFreeWord;

    @SerializedName("form")
    public Integer bodyForm;

    @SerializedName("primary_condition")
    public Integer primaryCondition;

    @SerializedName("child_flag")
    public Integer child;

    @SerializedName("inmate")
    public Integer inmate;

    @SerializedName("tobacco")
    public Integer tobacco;

    @SerializedName("alcohol")
    public Integer alcohol;

    @SerializedName("sibling")
    public Integer sibling;

    @SerializedName("sociality")
    public List<Integer> sociability;

    @SerializedName("holidays")
    public List<Integer> holidays;

    @SerializedName("cost_of_firstdate")
    public Integer costOfFirstdate;

    @SerializedName("hope_to_meet")
    public Integer hopeToMeet;

    @SerializedName("character_and_types")
    public List<Integer> characterAndTypes;

    /**
     * MemberBasisEntity binds the same annual_income key. MemberEntity fills basis and detail from
     * separate JSON objects, so the two values are independent.
     */
    @SerializedName("annual_income")
    public Integer annualIncome;

    @SerializedName("double_date")
    public Integer doubleDate;

    @SerializedName("blood_type")
    public Integer bloodType;

    @SerializedName("marital_history")
    public Integer maritalHistory;

    @SerializedName("keywords")
    public List<String> keywords;

    @SerializedName("relocate")
    public Integer relocate;
}
