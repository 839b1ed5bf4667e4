/*
 * Holds one member's profile, built either from a JSON object or from a MemberBasisEntity, and
 * exposes it through getters and setters that mostly return the stored values unchanged. The JSON
 * path runs newInstance, then the protected constructor. That constructor reads each key through
 * JsonUtils, turns "1" strings or 1 ints into booleans, and wraps nested data in CityInfo,
 * PhotoInfo, RankingInfo and SpecialInfo. The entity constructor fills only a subset of fields and
 * leaves the rest at their Java defaults. A few accessors derive values: retirement from two flag
 * strings, area fallbacks in both directions, the main photo, adulthood from the age text, and a
 * registration-time bucket computed from useOpeningDatetime with joinFlag as fallback.
 * setNationality also rewrites majorNationality, so the two stay paired only when nationality is
 * changed through it.
 */
package com.bellavia.spmodel.entity;

import com.bellavia.spmodel.constant.UserRegistrationTime;
import com.bellavia.spmodel.entity.search.SearchInfo;
import com.bellavia.spmodel.util.AppDateUtils;
import com.bellavia.spmodel.util.JsonUtils;
import com.bellavia.spmodel.util.KtAppDateUtils;
import com.bellavia.spmodel.util.ModelLog;

import entity.constant.InterestAction;
import entity.member.MemberBasisEntity;
import entity.member.partial.PhotoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会員情報.
 */
public class MemberInfo implements Serializable, SearchInfo {
    /**
     * Log tag passed to ModelLog.e when the JSON constructor catches a JSONException.
     */
    private static final String TAG = "MemberInfo";
    /**
     * Public entry for the JSON path. It delegates to the protected constructor, so a
     * JSONException during parsing gives back a partly filled object instead of reaching the
     * caller.
     */
    public static MemberInfo newInstance(JSONObject json) {
        return new MemberInfo(json);
    }

    /**
     * Fields are assigned one after another inside a single try block. If any read throws
     * JSONException, the error is logged. Every field after that point keeps its Java default
     * (null, false or 0), while those assigned before it keep their parsed values. Being
     * protected, subclasses can call it to reuse this parsing.
     */
    protected MemberInfo(JSONObject json) {
        try {
            action = JsonUtils.getString(json, "action");
            age = JsonUtils.getString(json, "age");
            alcohol = JsonUtils.getString(json, "alcohol");
            annualIncome = JsonUtils.getString(json, "annual_income");
            area = JsonUtils.getString(json, "area");
            attributes = new ArrayList<>();
            JSONArray attributesJson = JsonUtils.getJsonArray(json,"attributes");
            // JSON null slots are skipped through isNull, so a payload of ["a", null, "b"] yields
            // a two-element list.
            for(int i = 0; i < attributesJson.length(); ++i ) {
                if( !attributesJson.isNull(i) ) {
                    attributes.add(attributesJson.getString(i));
                }
            }
            bloodType = JsonUtils.getString(json, "blood_type");
            characterAndTypes = new ArrayList<>();
            JSONArray characterAndTypesJson = JsonUtils.getJsonArray(json,"character_and_types");
            for(int i = 0; i < characterAndTypesJson.length(); ++i ) {
                // Unlike attributes, there is no null check here: every slot is added as its
                // toString text, so a number 3 becomes "3". charmPoints, holidays, sociality,
                // tastes and underInspectionKeys follow the same pattern.
                characterAndTypes.add(characterAndTypesJson.get(i).toString());
            }
            charmPoints = new ArrayList<>();
            JSONArray charmPointsJson = JsonUtils.getJsonArray(json,"charm_points");
            for(int i = 0; i < charmPointsJson.length(); ++i ) {
                charmPoints.add(charmPointsJson.get(i).toString());
            }
            childFlag = JsonUtils.getString(json, "child_flag");
            // Unlike ranking and special, city has no has/isNull guard, so CityInfo.newInstance
            // always receives whatever getJsonObject returns for the key.
            city = CityInfo.newInstance(JsonUtils.getJsonObject(json,"city"));
            contestName = JsonUtils.getString(json, "contest_name");
            costOfFirstdate = JsonUtils.getString(json, "cost_of_firstdate");
            countCoFacebookFriends = JsonUtils.getString(json, "count_co_facebook_friends");
            country = JsonUtils.getString(json, "country");
            countryArea = JsonUtils.getString(json, "country_area");
            doubleDate = JsonUtils.getString(json, "double_date");
            facebookFriendsCount = JsonUtils.getString(json, "facebook_friends_count");
            facebookLink = JsonUtils.getString(json, "facebook_link");
            facebookPhotographPath = JsonUtils.getString(json, "facebook_photograph_path");
            // Two spellings of the relationship-status key are accepted. The capitalised one wins
            // whenever the key exists, even with a JSON null value, because only has() is checked
            // here.
            if(json.has("FacebookRelationshipStatus")){
                facebookRelationshipStatus = JsonUtils.getString(json, "FacebookRelationshipStatus");
            } else {
                facebookRelationshipStatus = JsonUtils.getString(json, "facebook_relationship_status");
            }
            fbThumbPhotographPath = JsonUtils.getString(json, "fb_thumb_photograph_path");
            forcedFlag = JsonUtils.getString(json, "forced_flag");
            form = JsonUtils.getString(json, "form");
            hasYellowCardHistory = JsonUtils.getBoolean(json, "has_yellow_card_history");
            height = JsonUtils.getString(json, "height");
            holidays = new ArrayList<>();
            JSONArray holidaysJson = JsonUtils.getJsonArray(json,"holidays");
            for(int i = 0; i < holidaysJson.length(); ++i ) {
                holidays.add(holidaysJson.get(i).toString());
            }
            hometown = JsonUtils.getString(json, "hometown");
            hometownArea = JsonUtils.getString(json, "hometown_area");
            hopeToMeet = JsonUtils.getString(json, "hope_to_meet");
            imaginaryOriginalMessageDescription = JsonUtils.getString(json, "imaginary_original_message_description");
            inmate = JsonUtils.getString(json, "inmate");
            interestAt = JsonUtils.getString(json, "interest_at");
            isApproached = JsonUtils.getBoolean(json, "is_approached");
            // These flags are true only for the exact string "1". A value of "0", "true", null or
            // any other text gives false.
            isContact = "1".equals(JsonUtils.getString(json, "is_contact"));
            isDislike = "1".equals(JsonUtils.getString(json, "is_dislike"));
            isFavorite = "1".equals(JsonUtils.getString(json, "is_favorite"));
            isInterest = "1".equals(JsonUtils.getString(json, "is_interest"));
            isInterestFrom = "1".equals(JsonUtils.getString(json, "is_interest_from"));
            // isOnline is kept as the raw int rather than a boolean, so callers see whatever
            // number the payload carries.
            isOnline = JsonUtils.getInt(json, "is_online");
            isViolation = "1".equals(JsonUtils.getString(json, "is_violation"));
            isViolated = "1".equals(JsonUtils.getString(json, "is_violated"));
            joinFlag = JsonUtils.getString(json, "join_flag");


            // Null slots are skipped here as for attributes, whereas the toString-based lists
            // above keep every slot.
            JSONArray languageJson = JsonUtils.getJsonArray(json, "language");
            language = new ArrayList<>();
            for(int i = 0; i < languageJson.length(); ++i ) {
                if( !languageJson.isNull(i) ) {
                    language.add(languageJson.getString(i));
                }
            }

            lastLoginDatetime = JsonUtils.getString(json, "last_login_datetime");
            lastLoginDevice = JsonUtils.getString(json, "last_login_device");
            lastLoginString = JsonUtils.getString(json, "last_login_string");
            loveInterest = JsonUtils.getString(json, "love_interest");
            majorNationality = JsonUtils.getString(json, "major_nationality");
            maritalHistory = JsonUtils.getString(json, "marital_history");
            matchingAt = JsonUtils.getString(json, "matching_at");
            // newFlag, premiumMaleFlag, premiumProfileFlag, isAgeConfirmed and isIdentityVerified
            // compare the int read with 1, so any other number, for example 2, counts as false.
            newFlag = 1 == JsonUtils.getInt(json, "new_flag");
            nationality = JsonUtils.getString(json, "nationality");
            nickname = JsonUtils.getString(json, "nickname");
            no = JsonUtils.getInt(json, "no");
            occupation = JsonUtils.getString(json, "occupation");
            occupationText = JsonUtils.getString(json, "occupation_text");

            okonomi = JsonUtils.getString(json, "okonomi");
            // originalMessageFlag stays an int and is not turned into a boolean, unlike the other
            // flags.
            originalMessageFlag = JsonUtils.getInt(json, "original_message_flag");
            originalMessageDescription = JsonUtils.getString(json, "original_message_description");
            photographList = new ArrayList<>();
            JSONArray photographListJson = JsonUtils.getJsonArray(json,"photograph_list");
            for(int i = 0; i < photographListJson.length(); ++i ) {
                if( !photographListJson.isNull(i) ) {
                    // Null slots are skipped. Each remaining slot must be a JSON object, because
                    // org.json's getJSONObject throws JSONException otherwise, which ends the
                    // whole parse at this point.
                    photographList.add(PhotoInfo.newInstance(photographListJson.getJSONObject(i)));
                }
            }
            premiumMaleFlag = 1 == JsonUtils.getInt(json, "premium_male_flag");
            premiumProfileFlag = 1 == JsonUtils.getInt(json, "premium_profile_flag");
            primaryCondition = JsonUtils.getString(json, "primary_condition");
            // recommend_flag is read into a local here and only converted to recommendFlg after
            // the ranking block. The block in between does not use it.
            String recommendFlag = JsonUtils.getString(json, "recommend_flag");

            // ranking is parsed only when the key exists with a non-null value. Otherwise the
            // field stays null and getRanking returns null.
            if(json.has("ranking") && !json.isNull("ranking")) {
                ranking = RankingInfo.newInstance(JsonUtils.getJsonObject(json, "ranking"));
            }
            recommendFlg = "1".equals(recommendFlag);
            recommend = JsonUtils.getString(json, "recommend");
            registedDatetime = JsonUtils.getString(json, "registed_datetime");
            relocate = JsonUtils.getString(json, "relocate");
            schoolEducation = JsonUtils.getString(json, "school_education");
            schoolEducationText = JsonUtils.getString(json, "school_education_text");
            secessionFlag = JsonUtils.getString(json, "secession_flag");
            sex = JsonUtils.getString(json, "sex");
            selfIntroductory = JsonUtils.getString(json, "self_introductory");
            sibling = JsonUtils.getString(json, "sibling");
            sociality = new ArrayList<>();
            JSONArray socialityJson = JsonUtils.getJsonArray(json,"sociality");
            for(int i = 0; i < socialityJson.length(); ++i ) {
                sociality.add(socialityJson.get(i).toString());
            }

            // Same guard as ranking: a missing or JSON-null "special" leaves special null for
            // getSpecial.
            if(json.has("special") && !json.isNull("special")) {
                special = SpecialInfo.newInstance(JsonUtils.getJsonObject(json,"special"));
            }
            // spendPoints and spendLikes are read from camelCase keys, unlike the snake_case keys
            // around them, so the payload must use those exact spellings.
            spendPoints = JsonUtils.getString(json,"spendPoints");
            spendLikes = JsonUtils.getString(json, "spendLikes");
            subPhoto = JsonUtils.getString(json, "sub_photo");
            subPhotoCount = JsonUtils.getString(json, "sub_photo_count");
            tastes = new ArrayList<>();
            JSONArray tastesJson = JsonUtils.getJsonArray(json,"tastes");
            for(int i = 0; i < tastesJson.length(); ++i ) {
                tastes.add(tastesJson.get(i).toString());
            }
            tobacco = JsonUtils.getString(json, "tobacco");
            toInterests = JsonUtils.getString(json, "to_interests");
            // receivedInterests and matchPercentage go through getInteger into boxed Integer
            // fields, while most numeric keys use getInt into primitives. Their getters return the
            // boxed values as stored.
            receivedInterests = JsonUtils.getInteger(json, "received_interests");
            underInspectionKeys = new ArrayList<>();
            JSONArray underInspectionKeysJson = JsonUtils.getJsonArray(json,"under_inspection_keys");
            for(int i = 0; i < underInspectionKeysJson.length(); ++i ) {
                underInspectionKeys.add(underInspectionKeysJson.get(i).toString());
            }

            userId = JsonUtils.getString(json, "user_id");
            viewSelfIntroduction = JsonUtils.getString(json, "view_self_introduction");
            whichTypeThemeTitle = JsonUtils.getString(json, "which_type_theme_title");
            whichTypeThemeType = JsonUtils.getString(json, "which_type_theme_type");
            lastAccessDatetime = JsonUtils.getString(json,"last_access_datetime");
            // useOpeningDatetime is kept as text and is parsed only when getUserRegistrationTime
            // runs.
            useOpeningDatetime = JsonUtils.getString(json, "use_opening_datetime");
            interestTheme = JsonUtils.getInt(json, "interest_theme");
            matchPercentage = JsonUtils.getInteger(json, "match_percentage");
            isAgeConfirmed = 1 == JsonUtils.getInt(json, "is_age_confirmed");
            isIdentityVerified = 1 == JsonUtils.getInt(json, "is_identity_verified");
        } catch(JSONException e) {
            ModelLog.e(TAG,"JSONException",e);
        }
    }

    /**
     * Builds a member from an entity instead of JSON. It sets only action, nickname, userId,
     * matchPercentage, receivedInterests, occupation, three date strings, age, country,
     * countryArea, photographList, premiumProfileFlag, subPhotoCount and the two verification
     * flags. All other fields, including list fields such as attributes and language, stay null,
     * false or 0. memberBasis.nextAction and memberBasis.images are dereferenced, so both must be
     * non-null.
     */
    public MemberInfo(MemberBasisEntity memberBasis, boolean isPremiumProfile, boolean isAgeConfirmed, boolean isIdentityVerified) {
        this.action = memberBasis.nextAction.getCode();
        this.nickname = memberBasis.nickname;
        this.userId = String.valueOf(memberBasis.userId);
        this.matchPercentage = memberBasis.matchPercentage;
        this.receivedInterests = memberBasis.receivedInterests;
        // String.valueOf on a null object would store the text "null", so this check keeps a
        // missing occupation as null instead.
        this.occupation = memberBasis.occupation != null ? String.valueOf(memberBasis.occupation) : null;
        // lastAccessDatetime and registedDatetime use the hyphen pattern, while useOpeningDatetime
        // below is formatted from the same registeredAt with slashes.
        this.lastAccessDatetime = AppDateUtils.format(memberBasis.lastAccessAt,"yyyy-MM-dd HH:mm:ss");
        this.age = String.valueOf(memberBasis.age);
        this.country = memberBasis.addressCountry;
        this.countryArea = memberBasis.addressArea;
        this.registedDatetime = AppDateUtils.format(memberBasis.registeredAt,"yyyy-MM-dd HH:mm:ss");
        this.photographList = new ArrayList<>();
        List<PhotoEntity> images = memberBasis.images;
        // Each PhotoEntity is wrapped in a PhotoInfo in the same order, so getMainPhotoInfo's
        // first-photo fallback picks images.get(0).
        for (int i = 0; i < images.size(); i++) {
            this.photographList.add(new PhotoInfo(images.get(i)));
        }
        this.premiumProfileFlag = isPremiumProfile;
        // Counts every image except one, so 4 images give "3". An empty list gives "-1", because
        // no check is made for zero.
        this.subPhotoCount = String.valueOf(images.size() - 1);
        // getRegisteredByDate tries two parsers in turn on this text. If both fail, it falls back
        // to joinFlag, which this constructor leaves null, giving REGISTRATION_1_WEEK_LATER.
        this.useOpeningDatetime = AppDateUtils.format(memberBasis.registeredAt,"yyyy/MM/dd HH:mm:ss");
        this.isAgeConfirmed = isAgeConfirmed;
        this.isIdentityVerified = isIdentityVerified;
    }

    public  String getCountry() {
        return country;
    }

    /**
     * Holds the code string of an InterestAction. setInterestAction writes it, and
     * getInterestAction converts it back with InterestAction.of on every call.
     */
    private String action;
    /** 年齢 */
    private String age;
    /** お酒 */
    private String alcohol;
    /** 年収 */
    private String annualIncome;
    /** 居住エリア */
    private String area;
    /** 属性 */
    private List<String> attributes;
    /** 血液型 */
    private String bloodType;
    /** 性格タイプ */
    private List<String> characterAndTypes;
    /** 魅力ポイント */
    private List<String> charmPoints;
    /** 子供フラッグ */
    private String childFlag;
    /** 所在地 */
    private CityInfo city;
    /** コンテスト名 */
    private String contestName;
    /** ファーストデートにかける費用 */
    private String costOfFirstdate;
    /** Facebookの共通の友達数 */
    private String countCoFacebookFriends;
    /** 国 */
    private String country;
    /** 国の地域 */
    private String countryArea;
    /** ダブルデート */
    private String doubleDate;
    private String facebookFriendsCount;
    /** フェイスブックのリンク先 */
    private String facebookLink;
    /** フェイスブックの写真 */
    private String facebookPhotographPath;
    /** フェイスブックのステータス */
    private String facebookRelationshipStatus;
    /** fbのサムネ写真 */
    private String fbThumbPhotographPath;
    /** 強制フラッグ */
    private String forcedFlag;
    /** スタイル */
    private String form;
    /** イエローカード履歴があるか */
    private boolean hasYellowCardHistory;
    private String height;
    /** 休みの日 */
    private List<String> holidays;
    /** 出身地 */
    private String hometown;
    /** 出身エリア */
    private String hometownArea;
    /** 出会いたい人 */
    private String hopeToMeet;
    private String imaginaryOriginalMessageDescription;
    private String inmate;
    private String interestAt;
    private boolean isApproached;
    private boolean isContact;
    /** 嫌い */
    private boolean isDislike;
    /** お気に入り */
    private boolean isFavorite;
    /** 興味ある */
    private boolean isInterest;
    private boolean isInterestFrom;
    private int isOnline;
    /** 違反 */
    private boolean isViolated;
    private boolean isViolation;
    /**
     * Read only by getRegisteredByJoinFlag, which compares it case-sensitively with "day" and
     * "week". Any other value, including null, means the oldest bucket.
     */
    private String joinFlag;
    /** 使える言語 */
    private List<String> language;
    private String lastLoginDatetime;
    private String lastLoginDevice;
    private String lastLoginString;
    /** 求める恋 */
    private String loveInterest;
    /** メイン国籍 */
    private String majorNationality;
    /** 結婚歴 */
    private String maritalHistory;
    private String matchingAt;
    /** 国籍 */
    private String nationality;
    /** ニューフラッグ */
    private boolean newFlag;
    /** ニックネーム */
    private String nickname;
    private int no;
    /** 仕事 */
    private String occupation;
    /** 仕事（テキスト） */
    private String occupationText;
    private String okonomi;
    private int originalMessageFlag;
    private String originalMessageDescription;
    /**
     * Holds PhotoInfo objects in payload or entity order. getMainPhotoInfo scans it for the main
     * photo.
     */
    private List<PhotoInfo> photographList;
    /** プレミアムな男フラグ */
    private boolean premiumMaleFlag;
    /** プレミアムなプロフフラグ */
    private boolean premiumProfileFlag;
    /** 主な条件 */
    private String primaryCondition;
    /** ランキング */
    private RankingInfo ranking;
    /** リコメンド */
    private String recommend;
    /** リコメンドフラグ */
    private boolean recommendFlg;
    /** 登録日時 */
    private String registedDatetime;
    private String relocate;
    /** 学歴 */
    private String schoolEducation;
    /** 学歴（テキスト） */
    private String schoolEducationText;
    /** 退会フラグ */
    private String  secessionFlag;
    /** 性別 */
    private String sex;
    /** 自己紹介 */
    private String selfIntroductory;
    /** 兄弟姉妹 */
    private String sibling;
    /** 社交性 */
    private List<String> sociality;
    /** SPECIAL */
    private SpecialInfo special;
    private String spendPoints;
    private String spendLikes;
    /** サブ写真 */
    private String subPhoto;
    /** サブ写真の数 */
    private String subPhotoCount;
    /** たしなみ */
    private List<String> tastes;
    /** タバコ */
    private String tobacco;
    private String toInterests;
    private Integer receivedInterests;
    private List<String> underInspectionKeys;
    /** ユーザーID */
    private String userId;
    private String viewSelfIntroduction;
    private String whichTypeThemeTitle;
    private String whichTypeThemeType;
    /**
     * Holds either the JSON's own date text or, from the entity constructor, text in yyyy/MM/dd
     * HH:mm:ss form. It is parsed on demand by getRegisteredByDate.
     */
    private String useOpeningDatetime;
    /** インタレストテーマ */
    private int interestTheme;
    /** 年令認証 */
    private boolean isAgeConfirmed;
    /** ID認証 */
    private boolean isIdentityVerified;
    /** マッチ度合い */
    private Integer  matchPercentage;
    /** 最後のアクセス時刻 */
    private String lastAccessDatetime;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
    public String getRegistedDatetime() {
        return registedDatetime;
    }
    public SpecialInfo getSpecial() {
        return special;
    }

    public RankingInfo getRanking() {
        return ranking;
    }

    /**
     * True only for the exact string "1". A null secessionFlag or any other text gives false.
     */
    public boolean getSecessionFlag() {
        return "1".equals(secessionFlag);
    }

    /**
     * Same rule as getSecessionFlag: only "1" counts, so null reads as false.
     */
    public boolean getForcedFlag() {
        return "1".equals(forcedFlag);
    }

    /**
     * True when either flag string is "1". For example, secessionFlag "0" with forcedFlag "1"
     * gives true, and two nulls give false.
     */
    public boolean isRetired() {
        return (getSecessionFlag() || getForcedFlag());
    }


    public boolean getNewFlag() {
        return newFlag;
    }

    public boolean getPremiumProfileFlag() {
        return premiumProfileFlag;
    }

    public void setCountryArea(String countryArea) {
        this.countryArea = countryArea;
    }


    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public List<String> getHolidays() {
        return holidays;
    }

    public void setHolidays(List<String> holidays) {
        this.holidays = holidays;
    }

    public String getAnnualIncome() {
        return annualIncome;
    }

    public void setAnnualIncome(String annualIncome) {
        this.annualIncome = annualIncome;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }
    public String getSchoolEducation() {
        return schoolEducation;
    }
    public void getSchoolEducation(String schoolEducation) {
        this.schoolEducation = schoolEducation;
    }

    public List<String> getCharmPoints() {
        return charmPoints;
    }

    public void setCharmPoints(List<String> charmPoints) {
        this.charmPoints = charmPoints;
    }

    public String getTobacco() {
        return tobacco;
    }

    public void setTobacco(String tobacco) {
        this.tobacco = tobacco;
    }

    public String getAlcohol() {
        return alcohol;
    }

    public void setAlcohol(String alcohol) {
        this.alcohol = alcohol;
    }

    public List<String> getTastes() {
        return tastes;
    }

    public void setTastes(List<String> tastes) {
        this.tastes = tastes;
    }

    public List<String> getSociality() {
        return sociality;
    }

    public void setSociality(List<String> sociality) {
        this.sociality = sociality;
    }

    public List<String> getCharacterAndTypes() {
        return characterAndTypes;
    }


    public void setCharacterAndTypes(List<String> characterAndTypes) {
        this.characterAndTypes = characterAndTypes;
    }

    public String getChildFlag() {
        return childFlag;
    }


    public void setChildFlag(String childFlag) {
        this.childFlag = childFlag;
    }

    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public String getInmate() {
        return inmate;
    }

    public void setInmate(String inmate) {
        this.inmate = inmate;
    }

    public String getMaritalHistory() {
        return maritalHistory;
    }

    public void setMaritalHistory(String maritalHistory) {
        this.maritalHistory = maritalHistory;
    }

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public String getHometownArea() {
        return hometownArea;
    }

    public void setHometownArea(String hometownArea) {
        this.hometownArea = hometownArea;
    }

    public String getMajorNationality() {
        return majorNationality;
    }

    public void setMajorNationality(String majorNationality) {
        this.majorNationality = majorNationality;
    }

    public String getLastAccessDatetime() {
        return lastAccessDatetime;
    }

    public String getNationality() {
        return nationality;
    }


    /**
     * Besides storing nationality, this rewrites majorNationality. "JP" gives "1", and anything
     * else gives "2", including null or lower-case "jp". A later setMajorNationality call
     * overrides this pairing.
     */
    public void setNationality(String nationality) {
        if("JP".equals(nationality)) {
            setMajorNationality("1");
        } else {
            setMajorNationality("2");
        }
        this.nationality = nationality;
    }

    public List<String> getLanguage() {
        return language;
    }

    public void setLanguage(List<String> language) {
        this.language = language;
    }

    public String getSex() {
        return sex;
    }

    public String getOccupationText() {
        return occupationText;
    }

    public String getSchoolEducationText() {
        return schoolEducationText;
    }

    public void setSchoolEducationText(String schoolEducationText) {
        this.schoolEducationText = schoolEducationText;
    }

    public String getSibling() {
        return sibling;
    }

    public void setSibling(String sibling) {
        this.sibling = sibling;
    }

    public String getRelocate() {
        return relocate;
    }

    public void setRelocate(String relocate) {
        this.relocate = relocate;
    }

    public String getHopeToMeet() {
        return hopeToMeet;
    }

    public void setHopeToMeet(String hopeToMeet) {
        this.hopeToMeet = hopeToMeet;
    }

    public String getDoubleDate() {
        return doubleDate;
    }

    public void setDoubleDate(String doubleDate) {
        this.doubleDate = doubleDate;
    }

    public String getPrimaryCondition() {
        return primaryCondition;
    }

    public void setPrimaryCondition(String primaryCondition) {
        this.primaryCondition = primaryCondition;
    }

    public String getCostOfFirstdate() {
        return costOfFirstdate;
    }

    public void setCostOfFirstdate(String costOfFirstdate) {
        this.costOfFirstdate = costOfFirstdate;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Returns area when it is non-null, otherwise countryArea. Neither field is changed by the
     * read.
     */
    public String getArea() {
        // area is checked only for null, so an empty area string is returned as is rather than
        // falling through to countryArea.
        if (area != null) {
            return area;
        }
        return countryArea;
    }

    public CityInfo getCity() {
        return city;
    }

    public void setCity(CityInfo city) {
        this.city = city;
    }

    /**
     * Tries the date-based bucket first. Any exception from it, including the NullPointerException
     * thrown for unparseable text, switches to the joinFlag rule instead of propagating.
     */
    public UserRegistrationTime getUserRegistrationTime() {
        try {
            return getRegisteredByDate();
        } catch (Exception e) {
            return getRegisteredByJoinFlag();
        }
    }

    private UserRegistrationTime getRegisteredByDate(){
        // Two parsers are tried in turn. The text is treated as malformed only when both return
        // null.
        Date date = KtAppDateUtils.convertDateFromString(useOpeningDatetime);
        if(date == null){
            date =  KtAppDateUtils.convertDateFromSlashString(useOpeningDatetime);
        }
        if(date == null){
            // This exception is what makes getUserRegistrationTime fall back to joinFlag. The
            // message carries the raw text for the log.
            throw new NullPointerException("形式誤り useOpeningDatetime:" + useOpeningDatetime);
        }
        // Both comparisons are strict. A span exactly equal to the Day threshold therefore lands
        // in REGISTRATION_WITHIN_1_WEEK, and one equal to the Week threshold lands in
        // REGISTRATION_1_WEEK_LATER.
        long span = KtAppDateUtils.getSpanFromNow(date);
        if (span < KtAppDateUtils.MillisecondType.Day.getSecond()) {
            return UserRegistrationTime.REGISTRATION_WITHIN_24_HOURS;
        } else if (span < KtAppDateUtils.MillisecondType.Week.getSecond()) {
            return UserRegistrationTime.REGISTRATION_WITHIN_1_WEEK;
        } else {
            return UserRegistrationTime.REGISTRATION_1_WEEK_LATER;
        }
    }

    @Deprecated
    UserRegistrationTime getRegisteredByJoinFlag(){
        if ("day".equals(joinFlag)) {
            return UserRegistrationTime.REGISTRATION_WITHIN_24_HOURS;
        } else if ("week".equals(joinFlag)) {
            return UserRegistrationTime.REGISTRATION_WITHIN_1_WEEK;
        } else {
            return UserRegistrationTime.REGISTRATION_1_WEEK_LATER;
        }
    }


    /**
     * Updates only the local flag. action and the other interest fields are left as they were.
     */
    public void setIsFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public String getAge() {
        return age;
    }

    public String getCountryArea() {
        // The priority here is the reverse of getArea, and isEmpty treats null and "" alike. So
        // countryArea "" with area "Tokyo" gives "Tokyo", and both empty gives null. getArea, by
        // contrast, would return an empty area as "".
        if (!StringUtils.isEmpty(countryArea)) {
            return countryArea;
        } else if (!StringUtils.isEmpty(area)) {
            return area;
        } else {
            return null;
        }
    }


    /**
     * Returns the first photo whose isMain is true. If none is marked, it returns the first photo,
     * and it returns null for an empty list. photographList must be non-null here, which both
     * constructors arrange unless JSON parsing stopped before that field.
     */
    public PhotoInfo getMainPhotoInfo() {
        for( PhotoInfo photo :photographList){
            if (photo.isMain()) {
                return photo;
            }
        }
        if(photographList.size() > 0){
            return photographList.get(0);
        }
        return null;
    }

    public String getSubPhotoCount() {
        return subPhotoCount;
    }


    public Integer getReceivedInterests() {
        return receivedInterests;
    }

    public String getUserId() {
        return userId;
    }


    public boolean isFavorite() {
        return isFavorite;
    }


    public boolean isViolated() {
        return isViolated;
    }

    public String getContestName() {
        return contestName;
    }

    /**
     * Stores only the code. A null argument throws NullPointerException at getCode.
     */
    public void setInterestAction(InterestAction action) {
        this.action = action.getCode();
    }
    /**
     * Converts the stored code back on each call. How a null or unknown code maps is left to
     * InterestAction.of.
     */
    public InterestAction getInterestAction() {
        return InterestAction.of(action);
    }


    public String getSelfIntroduction() {
        return selfIntroductory;
    }

    public int getInterestTheme() {
        return interestTheme;
    }

    public Integer getMatchPercentage() {
        return matchPercentage;
    }

    /**
     * Defaults to true and becomes false only when the age text parses to a number below 20. So
     * "19" gives false and "20" gives true. null, "" or "abc" keep true, because Integer.parseInt
     * throws NumberFormatException for each and the catch ignores it.
     */
    public boolean isAdult() {
        boolean isAble = true;
        try {
            int age = Integer.parseInt(getAge());
            isAble = age >= 20;
        } catch(NumberFormatException e) {
        }
        return isAble;
    }

    public boolean isAgeConfirmed() {
        return isAgeConfirmed;
    }

    public boolean isIdentityVerified() {
        return isIdentityVerified;
    }


    public List<String> getUnderInspectionKeys() {
        return underInspectionKeys;
    }

    /**
     * Concatenates the stored fields for logging. Nested CityInfo, PhotoInfo, RankingInfo and
     * SpecialInfo values appear through their own toString, and a field added to the class does
     * not show up until it is appended here.
     */
    @Override
    public String toString() {
        return "MemberInfo{" +
                "action='" + action + '\'' +
                ", age='" + age + '\'' +
                ", alcohol='" + alcohol + '\'' +
                ", annualIncome='" + annualIncome + '\'' +
                ", area='" + area + '\'' +
                ", attributes=" + attributes +
                ", bloodType='" + bloodType + '\'' +
                ", characterAndTypes=" + characterAndTypes +
                ", charmPoints=" + charmPoints +
                ", childFlag='" + childFlag + '\'' +
                ", city=" + city +
                ", contestName='" + contestName + '\'' +
                ", costOfFirstdate='" + costOfFirstdate + '\'' +
                ", countCoFacebookFriends='" + countCoFacebookFriends + '\'' +
                ", country='" + country + '\'' +
                ", countryArea='" + countryArea + '\'' +
                ", doubleDate='" + doubleDate + '\'' +
                ", facebookFriendsCount='" + facebookFriendsCount + '\'' +
                ", facebookLink='" + facebookLink + '\'' +
                ", facebookPhotographPath='" + facebookPhotographPath + '\'' +
                ", facebookRelationshipStatus='" + facebookRelationshipStatus + '\'' +
                ", fbThumbPhotographPath='" + fbThumbPhotographPath + '\'' +
                ", forcedFlag='" + forcedFlag + '\'' +
                ", form='" + form + '\'' +
                ", hasYellowCardHistory=" + hasYellowCardHistory +
                ", height='" + height + '\'' +
                ", hometown='" + hometown + '\'' +
                ", hometownArea='" + hometownArea + '\'' +
                ", hopeToMeet='" + hopeToMeet + '\'' +
                ", imaginaryOriginalMessageDescription='" + imaginaryOriginalMessageDescription + '\'' +
                ", inmate='" + inmate + '\'' +
                ", interestAt='" + interestAt + '\'' +
                ", isApproached=" + isApproached +
                ", isContact='" + isContact + '\'' +
                ", isDislike=" + isDislike +
                ", isFavorite=" + isFavorite +
                ", isInterest=" + isInterest +
                ", isInterestFrom=" + isInterestFrom +
                ", isOnline=" + isOnline +
                ", isViolated='" + isViolated + '\'' +
                ", isViolation=" + isViolation +
                ", joinFlag='" + joinFlag + '\'' +
                ", language=" + language +
                ", lastLoginDatetime='" + lastLoginDatetime + '\'' +
                ", lastLoginDevice='" + lastLoginDevice + '\'' +
                ", lastLoginString='" + lastLoginString + '\'' +
                ", loveInterest='" + loveInterest + '\'' +
                ", majorNationality='" + majorNationality + '\'' +
                ", maritalHistory='" + maritalHistory + '\'' +
                ", matchingAt='" + matchingAt + '\'' +
                ", nationality='" + nationality + '\'' +
                ", newFlag=" + newFlag +
                ", nickname='" + nickname + '\'' +
                ", no=" + no +
                ", occupation='" + occupation + '\'' +
                ", occupationText='" + occupationText + '\'' +
                ", okonomi='" + okonomi + '\'' +
                ", originalMessageDescription='" + originalMessageDescription + '\'' +
                ", originalMessageFlag=" + originalMessageFlag +
                ", photographList=" + photographList +
                ", premiumMaleFlag=" + premiumMaleFlag +
                ", premiumProfileFlag=" + premiumProfileFlag +
                ", primaryCondition='" + primaryCondition + '\'' +
                ", ranking=" + ranking +
                ", recommend='" + recommend + '\'' +
                ", recommendFlg=" + recommendFlg +
                ", registedDatetime='" + registedDatetime + '\'' +
                ", relocate='" + relocate + '\'' +
                ", schoolEducation='" + schoolEducation + '\'' +
                ", schoolEducationText='" + schoolEducationText + '\'' +
                ", secessionFlag='" + secessionFlag + '\'' +
                ", selfIntroductory='" + selfIntroductory + '\'' +
                ", sex='" + sex + '\'' +
                ", sibling='" + sibling + '\'' +
                ", sociality=" + sociality +
                ", special=" + special +
                ", spendLikes='" + spendLikes + '\'' +
                ", spendPoints='" + spendPoints + '\'' +
                ", subPhoto='" + subPhoto + '\'' +
                ", subPhotoCount='" + subPhotoCount + '\'' +
                ", tastes=" + tastes +
                ", tobacco='" + tobacco + '\'' +
                ", toInterests='" + toInterests + '\'' +
                ", underInspectionKeys=" + underInspectionKeys +
                ", userId='" + userId + '\'' +
                ", viewSelfIntroduction='" + viewSelfIntroduction + '\'' +
                ", whichTypeThemeTitle='" + whichTypeThemeTitle + '\'' +
                ", whichTypeThemeType='" + whichTypeThemeType + '\'' +
                ", lastAccessDatetime='" + lastAccessDatetime + '\'' +
                ", interestTheme='" + interestTheme + '\'' +
                ", isAgeConfirmed='" + isAgeConfirmed + '\'' +
                ", isIdentityVerified='" + isIdentityVerified + '\'' +
                '}';
    }
}
