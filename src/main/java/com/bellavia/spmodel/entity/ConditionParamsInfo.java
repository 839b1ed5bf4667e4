/*
 * Holds a set of condition values keyed by JSON field names, built either empty or from one
 * JSONObject. List-valued keys become List<String> fields, single keys become String fields, and
 * numbered keys such as nationality0 to nationality9 fill ten separate slots per kind. During
 * construction, JsonUtils does the key lookups and a private helper turns each array element into
 * its string form. After that, callers read and replace values through getters, setters and the
 * *AsList methods, which pack the ten numbered slots into a compact list and spread a list back
 * over them. The hometown list and the hometown-area list skip exactly the same slots, so their
 * indexes line up.
 */
package com.bellavia.spmodel.entity;

import com.bellavia.spmodel.util.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance can be filled in two ways: the no-arg constructor leaves every field except unselect
 * null for setters to fill, while the JSON constructor or newInstance reads all keys at once.
 * Plain getters and setters hand over the stored collection objects themselves, so a caller that
 * edits a returned list edits this instance.
 */
public class ConditionParamsInfo implements Serializable {
    /**
     * Used when values are set one by one afterwards; unselect still starts as an empty list from
     * its declaration, so addUnselect works at once.
     */
    public ConditionParamsInfo() {
    }

    /**
     * Reads every known key from the JSON object in one pass. A null argument returns at once and
     * leaves the same state as the no-arg constructor. Field initializers run before this body, so
     * unselect holds an empty list until its key is read further down.
     */
    public ConditionParamsInfo(JSONObject jsonObject) {
        if (jsonObject == null)
            return;

        // One try covers every assignment. A JSONException raised by any read stops the pass
        // there: fields read earlier keep their parsed values, and all later ones stay null
        // (unselect stays empty if its read was not reached). Moving a read up or down therefore
        // changes which fields survive a bad key.
        try {
            // Each list-valued key goes through getStringArrayFromJsonArray, which needs a
            // non-null JSONArray. Every element is stored as its toString form, so a JSON array
            // [1, 2] becomes the list ["1", "2"].
            alcohol = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "alcohol"));
            annualIncome = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "annual_income"));
            bloodType = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "blood_type"));
            characterAndTypes = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "character_and_types"));
            childFlag = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "child_flag"));
            costOfFirstdate = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "cost_of_firstdate"));
            facebookFriendsCount = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "facebook_friends_count"));
            fbRelationshipStatus = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "fb_relationship_status"));
            form = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "form"));
            holidays = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "holidays"));
            hopeToMeet = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "hope_to_meet"));
            inmate = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "inmate"));
            maritalHistory = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "marital_history"));
            occupation = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "occupation"));
            primaryCondition = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "primary_condition"));
            schoolEducation = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "school_education"));
            relocate = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "relocate"));
            schoolEducation = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "school_education"));
            selfIntroduction = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "self_introduction"));
            sibling = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "sibling"));
            sociality = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "sociality"));
            subPhoto = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "sub_photo"));
            tobacco = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "tobacco"));
            useInterest = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "use_interest"));
            availableMessage = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "available_message"));
            // Replaces the empty list from the declaration with a fresh ArrayList, so addUnselect
            // and removeUnselect still work on the parsed value.
            unselect = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "unselect"));
            specialMessageSend = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "special_message_send"));
            // regist_date may arrive either as an array or as a single value, so it gets its own
            // try. When reading it as an array raises JSONException, the value is read as a string
            // and wrapped in a one-element list, and parsing goes on with the keys after it
            // instead of ending.
            try {
                registDate = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "regist_date"));
            } catch (JSONException e) {
                // If this string read also throws, the exception leaves the catch block and
                // reaches the outer catch, so every field after this point stays unset.
                String date = JsonUtils.getString(jsonObject, "regist_date");
                // A fresh list is made here because the failed array read assigned nothing to
                // registDate.
                registDate = new ArrayList<>();
                registDate.add(date);
            }
            // Single-valued keys are stored exactly as JsonUtils.getString returns them; none is
            // parsed into a number here, so ranges such as beginAge and endAge stay strings.
            sex = JsonUtils.getString(jsonObject, "sex");
            cityName = JsonUtils.getString(jsonObject, "city_name");
            cityZipcode = JsonUtils.getString(jsonObject, "city_zipcode");
            distance = JsonUtils.getString(jsonObject, "distance");
            distanceArea = JsonUtils.getString(jsonObject, "distance_area");
            beginAge = JsonUtils.getString(jsonObject, "begin_age");
            endAge = JsonUtils.getString(jsonObject, "end_age");
            // Numbered keys fill ten separate slots per kind (nationality, language, country,
            // hometown, tastes); the *AsList methods below pack and unpack them.
            nationality0 = JsonUtils.getString(jsonObject, "nationality0");
            nationality1 = JsonUtils.getString(jsonObject, "nationality1");
            nationality2 = JsonUtils.getString(jsonObject, "nationality2");
            nationality3 = JsonUtils.getString(jsonObject, "nationality3");
            nationality4 = JsonUtils.getString(jsonObject, "nationality4");
            nationality5 = JsonUtils.getString(jsonObject, "nationality5");
            nationality6 = JsonUtils.getString(jsonObject, "nationality6");
            nationality7 = JsonUtils.getString(jsonObject, "nationality7");
            nationality8 = JsonUtils.getString(jsonObject, "nationality8");
            nationality9 = JsonUtils.getString(jsonObject, "nationality9");
            language0 = JsonUtils.getString(jsonObject, "language0");
            language1 = JsonUtils.getString(jsonObject, "language1");
            language2 = JsonUtils.getString(jsonObject, "language2");
            language3 = JsonUtils.getString(jsonObject, "language3");
            language4 = JsonUtils.getString(jsonObject, "language4");
            language5 = JsonUtils.getString(jsonObject, "language5");
            language6 = JsonUtils.getString(jsonObject, "language6");
            language7 = JsonUtils.getString(jsonObject, "language7");
            language8 = JsonUtils.getString(jsonObject, "language8");
            language9 = JsonUtils.getString(jsonObject, "language9");
            country0 = JsonUtils.getString(jsonObject, "country0");
            // Countries and their areas are read as pairs with the same digit, so countryN and
            // areaN always come from keys ending in the same N.
            area0 = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "area0"));
            country1 = JsonUtils.getString(jsonObject, "country1");
            area1 = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "area1"));
            country2 = JsonUtils.getString(jsonObject, "country2");
            area2 = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "area2"));
            country3 = JsonUtils.getString(jsonObject, "country3");
            area3 = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "area3"));
            country4 = JsonUtils.getString(jsonObject, "country4");
            area4 = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "area4"));
            country5 = JsonUtils.getString(jsonObject, "country5");
            area5 = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "area5"));
            country6 = JsonUtils.getString(jsonObject, "country6");
            area6 = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "area6"));
            country7 = JsonUtils.getString(jsonObject, "country7");
            area7 = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "area7"));
            country8 = JsonUtils.getString(jsonObject, "country8");
            area8 = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "area8"));
            country9 = JsonUtils.getString(jsonObject, "country9");
            area9 = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "area9"));
            // Hometown slots pair the same way with hometown_areaN; getHomeTownAreaAsList relies
            // on this pairing by index.
            hometown0 = JsonUtils.getString(jsonObject, "hometown0");
            hometownArea0 = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "hometown_area0"));
            hometown1 = JsonUtils.getString(jsonObject, "hometown1");
            hometownArea1 = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "hometown_area1"));
            hometown2 = JsonUtils.getString(jsonObject, "hometown2");
            hometownArea2 = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "hometown_area2"));
            hometown3 = JsonUtils.getString(jsonObject, "hometown3");
            hometownArea3 = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "hometown_area3"));
            hometown4 = JsonUtils.getString(jsonObject, "hometown4");
            hometownArea4 = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "hometown_area4"));
            hometown5 = JsonUtils.getString(jsonObject, "hometown5");
            hometownArea5 = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "hometown_area5"));
            hometown6 = JsonUtils.getString(jsonObject, "hometown6");
            hometownArea6 = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "hometown_area6"));
            hometown7 = JsonUtils.getString(jsonObject, "hometown7");
            hometownArea7 = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "hometown_area7"));
            hometown8 = JsonUtils.getString(jsonObject, "hometown8");
            hometownArea8 = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "hometown_area8"));
            hometown9 = JsonUtils.getString(jsonObject, "hometown9");
            hometownArea9 = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "hometown_area9"));
            beginHeight = JsonUtils.getString(jsonObject, "begin_height");
            endHeight = JsonUtils.getString(jsonObject, "end_height");
            beginInterest = JsonUtils.getString(jsonObject, "begin_interest");
            endInterest = JsonUtils.getString(jsonObject, "end_interest");
            lastLogin = JsonUtils.getString(jsonObject, "last_login");
            interestSort = JsonUtils.getString(jsonObject, "interest_sort");
            schoolEducationText = JsonUtils.getString(jsonObject, "school_education_text");
            occupationText = JsonUtils.getString(jsonObject, "occupation_text");
            useDistance = JsonUtils.getString(jsonObject, "use_distance");
            useResidence = JsonUtils.getString(jsonObject, "use_residence");
            tastes0 = JsonUtils.getString(jsonObject, "tastes0");
            tastes1 = JsonUtils.getString(jsonObject, "tastes1");
            tastes2 = JsonUtils.getString(jsonObject, "tastes2");
            tastes3 = JsonUtils.getString(jsonObject, "tastes3");
            tastes4 = JsonUtils.getString(jsonObject, "tastes4");
            tastes5 = JsonUtils.getString(jsonObject, "tastes5");
            tastes6 = JsonUtils.getString(jsonObject, "tastes6");
            tastes7 = JsonUtils.getString(jsonObject, "tastes7");
            tastes8 = JsonUtils.getString(jsonObject, "tastes8");
            tastes9 = JsonUtils.getString(jsonObject, "tastes9");
            limit = JsonUtils.getString(jsonObject, "limit");
            // These three list keys are read after every single-valued key, so a JSONException
            // anywhere above leaves them null.
            doubleDate = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "double_date"));
            charmPoints = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "charm_points"));
            sort = getStringArrayFromJsonArray(JsonUtils.getJsonArray(jsonObject, "sort"));
        } catch (JSONException ignored) {
        }
    }

    /**
     * Static factory with the same behavior as the JSON constructor, including the null case.
     */
    public static ConditionParamsInfo newInstance(JSONObject jsonObject) {
        return new ConditionParamsInfo(jsonObject);
    }

    /**
     * No setter replaces this list, and the JSON constructor assigns it a new non-null list, so it
     * is never null; addUnselect and removeUnselect rely on that.
     */
    private List<String> unselect = new ArrayList<>();//除外リスト
    /**
     * List-valued conditions; each stays null until the JSON constructor or its setter assigns it.
     */
    private List<String> alcohol; //酒
    private List<String> annualIncome; //年収
    private List<String> bloodType; //血液型
    private List<String> characterAndTypes; //性格とタイプ
    private List<String> childFlag; //子供フラグ
    private List<String> costOfFirstdate; //初デート費用
    private List<String> facebookFriendsCount; //フェイスブックの友だち数
    private List<String> fbRelationshipStatus; //FBの恋愛ステータス
    private List<String> form; //体型
    private List<String> holidays; //休日
    private List<String> hopeToMeet; //出会いの希望
    private List<String> inmate; //居住状況
    private List<String> maritalHistory; //結婚歴
    private List<String> occupation; //職業
    private List<String> primaryCondition; //初期条件
    private List<String> schoolEducation; //学歴
    /**
     * Holds either the elements of a regist_date array or a one-element list wrapping a string
     * value.
     */
    private List<String> registDate;//RegistDate
    private List<String> relocate;
    private List<String> selfIntroduction; //自己紹介
    private List<String> sibling; //兄弟姉妹
    private List<String> sociality; //社交性
    private List<String> subPhoto; //サブ写真
    private List<String> tobacco; //タバコ
    private List<String> useInterest;
    private List<String> availableMessage; //メッセージ
    private List<String> specialMessageSend; //特別メッセージ

    /**
     * Single-valued conditions, kept as the raw strings taken from the JSON.
     */
    private String sex;
    private String cityName;
    private String cityZipcode;
    private String distance;
    private String distanceArea;
    private String beginAge;
    private String endAge;
    /**
     * Ten numbered slots, packed and unpacked by getNationalitiesAsList and
     * setNationalitiesAsList.
     */
    private String nationality0;
    private String nationality1;
    private String nationality2;
    private String nationality3;
    private String nationality4;
    private String nationality5;
    private String nationality6;
    private String nationality7;
    private String nationality8;
    private String nationality9;
    /**
     * Ten numbered slots, packed and unpacked by getLanguagesAsList and setLanguagesAsList.
     */
    private String language0;
    private String language1;
    private String language2;
    private String language3;
    private String language4;
    private String language5;
    private String language6;
    private String language7;
    private String language8;
    private String language9;
    /**
     * Each countryN is paired with areaN. Only slot 0 has setters, so slots 1 to 9 change only
     * through the JSON constructor.
     */
    private String country0;
    private List<String> area0;
    private String country1;
    private List<String> area1;
    private String country2;
    private List<String> area2;
    private String country3;
    private List<String> area3;
    private String country4;
    private List<String> area4;
    private String country5;
    private List<String> area5;
    private String country6;
    private List<String> area6;
    private String country7;
    private List<String> area7;
    private String country8;
    private List<String> area8;
    private String country9;
    private List<String> area9;
    /**
     * Each hometownN is paired with hometownAreaN. These slots are written by the JSON
     * constructor, or by setHomeTownAsList and setHomeTownAreaAsList, which need lists in the same
     * order to keep the pairs aligned.
     */
    private String hometown0;
    private List<String> hometownArea0;
    private String hometown1;
    private List<String> hometownArea1;
    private String hometown2;
    private List<String> hometownArea2;
    private String hometown3;
    private List<String> hometownArea3;
    private String hometown4;
    private List<String> hometownArea4;
    private String hometown5;
    private List<String> hometownArea5;
    private String hometown6;
    private List<String> hometownArea6;
    private String hometown7;
    private List<String> hometownArea7;
    private String hometown8;
    private List<String> hometownArea8;
    private String hometown9;
    private List<String> hometownArea9;
    private String beginHeight;
    private String endHeight;
    private String beginInterest;
    private String endInterest;
    private String lastLogin;
    private String interestSort;
    private String schoolEducationText;
    private String occupationText;
    private String useDistance;
    private String useResidence;
    /**
     * Ten tastes slots, read and written as a list through getTastesAsList and setTastesAsList.
     */
    private String tastes0;
    private String tastes1;
    private String tastes2;
    private String tastes3;
    private String tastes4;
    private String tastes5;
    private String tastes6;
    private String tastes7;
    private String tastes8;
    private String tastes9;
    private String limit;
    private List<String> doubleDate;
    private List<String> charmPoints;
    private List<String> sort;

    /**
     * Like the other plain getters here, this returns the stored reference rather than a copy, so
     * changes to the returned list show up in this object.
     */
    public List<String> getSpecialMessageSend() {
        return specialMessageSend;
    }

    public void setSpecialMessageSend(List<String> specialMessageSend) {
        this.specialMessageSend = specialMessageSend;
    }

    public List<String> getAlcohol() {
        return alcohol;
    }

    public void setAlcohol(List<String> alcohol) {
        this.alcohol = alcohol;
    }

    public List<String> getAnnualIncome() {
        return annualIncome;
    }

    public void setAnnualIncome(List<String> annualIncome) {
        this.annualIncome = annualIncome;
    }

    public List<String> getBloodType() {
        return bloodType;
    }

    public void setBloodType(List<String> bloodType) {
        this.bloodType = bloodType;
    }

    public List<String> getCharacterAndTypes() {
        return characterAndTypes;
    }

    public void setCharacterAndTypes(List<String> characterAndTypes) {
        this.characterAndTypes = characterAndTypes;
    }

    public List<String> getChildFlag() {
        return childFlag;
    }

    public void setChildFlag(List<String> childFlag) {
        this.childFlag = childFlag;
    }

    public List<String> getCostOfFirstdate() {
        return costOfFirstdate;
    }

    public void setCostOfFirstdate(List<String> costOfFirstdate) {
        this.costOfFirstdate = costOfFirstdate;
    }

    public List<String> getFacebookFriendsCount() {
        return facebookFriendsCount;
    }

    public void setFacebookFriendsCount(List<String> facebookFriendsCount) {
        this.facebookFriendsCount = facebookFriendsCount;
    }

    public List<String> getFbRelationshipStatus() {
        return fbRelationshipStatus;
    }

    public void setFbRelationshipStatus(List<String> fbRelationshipStatus) {
        this.fbRelationshipStatus = fbRelationshipStatus;
    }

    public List<String> getForm() {
        return form;
    }

    public void setForm(List<String> form) {
        this.form = form;
    }

    public List<String> getHolidays() {
        return holidays;
    }

    public void setHolidays(List<String> holidays) {
        this.holidays = holidays;
    }

    public List<String> getHopeToMeet() {
        return hopeToMeet;
    }

    public void setHopeToMeet(List<String> hopeToMeet) {
        this.hopeToMeet = hopeToMeet;
    }

    public List<String> getInmate() {
        return inmate;
    }

    public void setInmate(List<String> inmate) {
        this.inmate = inmate;
    }

    public List<String> getMaritalHistory() {
        return maritalHistory;
    }

    public void setMaritalHistory(List<String> maritalHistory) {
        this.maritalHistory = maritalHistory;
    }

    public List<String> getOccupation() {
        return occupation;
    }

    public void setOccupation(List<String> occupation) {
        this.occupation = occupation;
    }

    public List<String> getPrimaryCondition() {
        return primaryCondition;
    }

    public void setPrimaryCondition(List<String> primaryCondition) {
        this.primaryCondition = primaryCondition;
    }

    /**
     * Returns whatever the constructor built, which for a single string value is a one-element
     * list.
     */
    public List<String> getRegistDate() {
        return registDate;
    }

    public void setRegistDate(List<String> registDate) {
        this.registDate = registDate;
    }

    public List<String> getRelocate() {
        return relocate;
    }

    public void setRelocate(List<String> relocate) {
        this.relocate = relocate;
    }

    public List<String> getSchoolEducation() {
        return schoolEducation;
    }

    public void setSchoolEducation(List<String> schoolEducation) {
        this.schoolEducation = schoolEducation;
    }

    public List<String> getSelfIntroduction() {
        return selfIntroduction;
    }

    public void setSelfIntroduction(List<String> selfIntroduction) {
        this.selfIntroduction = selfIntroduction;
    }

    public List<String> getSibling() {
        return sibling;
    }

    public void setSibling(List<String> sibling) {
        this.sibling = sibling;
    }

    /**
     * Returns the sociality list, the one setSociality stores.
     */
    public List<String> getSociability() {
        return sociality;
    }

    public void setSociality(List<String> sociality) {
        this.sociality = sociality;
    }

    public List<String> getSubPhoto() {
        return subPhoto;
    }

    public void setSubPhoto(List<String> subPhoto) {
        this.subPhoto = subPhoto;
    }

    public List<String> getTobacco() {
        return tobacco;
    }

    public void setTobacco(List<String> tobacco) {
        this.tobacco = tobacco;
    }

    public List<String> getUseInterest() {
        return useInterest;
    }

    public void setUseInterest(List<String> useInterest) {
        this.useInterest = useInterest;
    }

    public List<String> getAvailableMessage() {
        return availableMessage;
    }

    public void setAvailableMessage(List<String> availableMessage) {
        this.availableMessage = availableMessage;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityZipcode() {
        return cityZipcode;
    }

    public String getDistanceArea() {
        return distanceArea;
    }

    public String getBeginAge() {
        return beginAge;
    }

    public void setBeginAge(String beginAge) {
        this.beginAge = beginAge;
    }

    public String getEndAge() {
        return endAge;
    }

    public void setEndAge(String endAge) {
        this.endAge = endAge;
    }

    public String getCountry0() {
        return country0;
    }

    public void setCountry0(String country0) {
        this.country0 = country0;
    }

    public List<String> getArea0() {
        return area0;
    }

    public void setArea0(List<String> area0) {
        this.area0 = area0;
    }

    /**
     * Slots 1 to 9 of country and area can only be read from outside; their values come only from
     * the JSON keys countryN and areaN.
     */
    public String getCountry1() {
        return country1;
    }

    public List<String> getArea1() {
        return area1;
    }

    public String getCountry2() {
        return country2;
    }

    public List<String> getArea2() {
        return area2;
    }

    public String getCountry3() {
        return country3;
    }

    public List<String> getArea3() {
        return area3;
    }

    public String getCountry4() {
        return country4;
    }

    public List<String> getArea4() {
        return area4;
    }

    public String getCountry5() {
        return country5;
    }

    public List<String> getArea5() {
        return area5;
    }

    public String getCountry6() {
        return country6;
    }

    public List<String> getArea6() {
        return area6;
    }

    public String getCountry7() {
        return country7;
    }

    public List<String> getArea7() {
        return area7;
    }

    public String getCountry8() {
        return country8;
    }

    public List<String> getArea8() {
        return area8;
    }

    public String getCountry9() {
        return country9;
    }

    public List<String> getArea9() {
        return area9;
    }

    /**
     * Hometown slots can be read one by one here, or as a compacted list through
     * getHomeTownAsList.
     */
    public String getHometown0() {
        return hometown0;
    }

    public List<String> getHometownArea0() {
        return hometownArea0;
    }

    public String getHometown1() {
        return hometown1;
    }

    public List<String> getHometownArea1() {
        return hometownArea1;
    }

    public String getHometown2() {
        return hometown2;
    }

    public List<String> getHometownArea2() {
        return hometownArea2;
    }

    public String getHometown3() {
        return hometown3;
    }

    public List<String> getHometownArea3() {
        return hometownArea3;
    }

    public String getHometown4() {
        return hometown4;
    }

    public List<String> getHometownArea4() {
        return hometownArea4;
    }

    public String getHometown5() {
        return hometown5;
    }

    public List<String> getHometownArea5() {
        return hometownArea5;
    }

    public String getHometown6() {
        return hometown6;
    }

    public List<String> getHometownArea6() {
        return hometownArea6;
    }

    public String getHometown7() {
        return hometown7;
    }

    public List<String> getHometownArea7() {
        return hometownArea7;
    }

    public String getHometown8() {
        return hometown8;
    }

    public List<String> getHometownArea8() {
        return hometownArea8;
    }

    public String getHometown9() {
        return hometown9;
    }

    public List<String> getHometownArea9() {
        return hometownArea9;
    }

    public String getBeginHeight() {
        return beginHeight;
    }

    public void setBeginHeight(String beginHeight) {
        this.beginHeight = beginHeight;
    }

    public String getEndHeight() {
        return endHeight;
    }

    public void setEndHeight(String endHeight) {
        this.endHeight = endHeight;
    }

    public String getBeginInterest() {
        return beginInterest;
    }

    public void setBeginInterest(String beginInterest) {
        this.beginInterest = beginInterest;
    }

    public String getEndInterest() {
        return endInterest;
    }

    public void setEndInterest(String endInterest) {
        this.endInterest = endInterest;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public String getInterestSort() {
        return interestSort;
    }

    public String getSchoolEducationText() {
        return schoolEducationText;
    }

    public void setSchoolEducationText(String schoolEducationText) {
        this.schoolEducationText = schoolEducationText;
    }

    public String getOccupationText() {
        return occupationText;
    }

    /**
     * Returns the live list, so external edits and calls to addUnselect or removeUnselect act on
     * the same object.
     */
    public List<String> getUnselect() {
        return unselect;
    }

    /**
     * Appends without a duplicate check, so adding the same id twice stores it twice.
     */
    public void addUnselect(String unselectId) {
        unselect.add(unselectId);
    }

    /**
     * Uses List.remove(Object), since the argument is a String, and removes only the first
     * matching id. An id not in the list leaves the list unchanged, and an id added twice needs
     * two calls to go away.
     */
    public void removeUnselect(String unselectId) {
        unselect.remove(unselectId);
    }

    public List<String> getDoubleDate() {
        return doubleDate;
    }

    public void setDoubleDate(List<String> doubleDate) {
        this.doubleDate = doubleDate;
    }

    public List<String> getCharmPoints() {
        return charmPoints;
    }

    public void setCharmPoints(List<String> charmPoints) {
        this.charmPoints = charmPoints;
    }

    public List<String> getSort() {
        return sort;
    }

    /**
     * Builds a new list of the non-empty tastes in slot order, skipping null and empty slots, so
     * the result can be shorter than ten and positions are not kept. Example: tastes0 = "a",
     * tastes1 = null, tastes2 = "b" gives ["a", "b"].
     */
    public List<String> getTastesAsList() {
        List<String> arrayList = new ArrayList<>();

        // Copying the slots into an array lets one loop apply the same check to all ten.
        String[] temp = new String[10];
        temp[0] = tastes0;
        temp[1] = tastes1;
        temp[2] = tastes2;
        temp[3] = tastes3;
        temp[4] = tastes4;
        temp[5] = tastes5;
        temp[6] = tastes6;
        temp[7] = tastes7;
        temp[8] = tastes8;
        temp[9] = tastes9;

        for (int i = 0; i < 10; i++) {
            // StringUtils.isEmpty treats both null and "" as empty; a string of spaces counts as a
            // value and is kept.
            if (!StringUtils.isEmpty(temp[i]))
                arrayList.add(temp[i]);
        }
        // A new list on each call, so editing it does not touch the slots; use setTastesAsList to
        // write changes back.
        return arrayList;
    }

    /**
     * Spreads the list over the ten slots by index. Any slot past the end of the list is cleared,
     * because each slot is assigned from a fresh array whose cells start null. ar must be non-null
     * and hold at most ten entries, since temp has only ten cells.
     */
    public void setTastesAsList(ArrayList<String> ar) {
        String[] temp = new String[10];
        // A null entry leaves its cell null while later entries keep their index. Because the
        // getter drops empty slots, a round trip compacts them: slots a, null, b read as [a, b]
        // and are written back as tastes0 = a, tastes1 = b, tastes2 = null.
        for (int i = 0; i < ar.size(); i++) {
            if (ar.get(i) != null)
                temp[i] = ar.get(i);
        }
        // Every slot is overwritten, so no value from before the call survives; passing an empty
        // list clears all ten.
        tastes0 = temp[0];
        tastes1 = temp[1];
        tastes2 = temp[2];
        tastes3 = temp[3];
        tastes4 = temp[4];
        tastes5 = temp[5];
        tastes6 = temp[6];
        tastes7 = temp[7];
        tastes8 = temp[8];
        tastes9 = temp[9];
    }

    /**
     * Same compaction as getTastesAsList, applied to the nationality slots.
     */
    public List<String> getNationalitiesAsList() {
        List<String> arrayList = new ArrayList<>();
        String[] temp = new String[10];
        temp[0] = nationality0;
        temp[1] = nationality1;
        temp[2] = nationality2;
        temp[3] = nationality3;
        temp[4] = nationality4;
        temp[5] = nationality5;
        temp[6] = nationality6;
        temp[7] = nationality7;
        temp[8] = nationality8;
        temp[9] = nationality9;
        for (int i = 0; i < 10; i++) {
            if (!StringUtils.isEmpty(temp[i]))
                arrayList.add(temp[i]);
        }
        return arrayList;
    }

    /**
     * Same rules as setTastesAsList: ar must be non-null with at most ten entries, positions past
     * its end become null, and all ten nationality slots are replaced.
     */
    public void setNationalitiesAsList(ArrayList<String> ar) {
        String[] temp = new String[10];
        for (int i = 0; i < ar.size(); i++) {
            if (ar.get(i) != null)
                temp[i] = ar.get(i);
        }
        nationality0 = temp[0];
        nationality1 = temp[1];
        nationality2 = temp[2];
        nationality3 = temp[3];
        nationality4 = temp[4];
        nationality5 = temp[5];
        nationality6 = temp[6];
        nationality7 = temp[7];
        nationality8 = temp[8];
        nationality9 = temp[9];
    }

    /**
     * Compacted list of the non-empty hometown slots in slot order. getHomeTownAreaAsList skips
     * exactly the same slots, so index i of both lists refers to the same hometown.
     */
    public List<String> getHomeTownAsList() {
        List<String> arrayList = new ArrayList<>();
        String[] temp = new String[10];
        temp[0] = hometown0;
        temp[1] = hometown1;
        temp[2] = hometown2;
        temp[3] = hometown3;
        temp[4] = hometown4;
        temp[5] = hometown5;
        temp[6] = hometown6;
        temp[7] = hometown7;
        temp[8] = hometown8;
        temp[9] = hometown9;

        for (int i = 0; i < 10; i++) {
            if (!StringUtils.isEmpty(temp[i]))
                arrayList.add(temp[i]);
        }
        return arrayList;
    }

    /**
     * Same writing rules as setTastesAsList. This replaces only the hometown strings, so the
     * paired area lists keep their old values unless setHomeTownAreaAsList is also called.
     */
    public void setHomeTownAsList(ArrayList<String> ar) {
        String[] temp = new String[10];
        for (int i = 0; i < ar.size(); i++) {
            if (ar.get(i) != null)
                temp[i] = ar.get(i);
        }
        hometown0 = temp[0];
        hometown1 = temp[1];
        hometown2 = temp[2];
        hometown3 = temp[3];
        hometown4 = temp[4];
        hometown5 = temp[5];
        hometown6 = temp[6];
        hometown7 = temp[7];
        hometown8 = temp[8];
        hometown9 = temp[9];
    }

    /**
     * Returns the area lists of the slots whose hometown is non-empty, in slot order, so the
     * result lines up with getHomeTownAsList. A slot with a hometown but no area list yields a new
     * empty list rather than null. Example: hometown0 = "x", hometown1 = "", hometown2 = "y" with
     * hometownArea2 null gives [hometownArea0, []].
     */
    public ArrayList<List<String>> getHomeTownAreaAsList() {
        ArrayList<List<String>> arrayList = new ArrayList<>();
        // The hometown strings decide which slots count; the area lists themselves are not checked
        // for emptiness.
        String[] temp = new String[10];
        temp[0] = hometown0;
        temp[1] = hometown1;
        temp[2] = hometown2;
        temp[3] = hometown3;
        temp[4] = hometown4;
        temp[5] = hometown5;
        temp[6] = hometown6;
        temp[7] = hometown7;
        temp[8] = hometown8;
        temp[9] = hometown9;

        List<List<String>> homeTownAreas = new ArrayList<>();
        homeTownAreas.add(hometownArea0);
        homeTownAreas.add(hometownArea1);
        homeTownAreas.add(hometownArea2);
        homeTownAreas.add(hometownArea3);
        homeTownAreas.add(hometownArea4);
        homeTownAreas.add(hometownArea5);
        homeTownAreas.add(hometownArea6);
        homeTownAreas.add(hometownArea7);
        homeTownAreas.add(hometownArea8);
        homeTownAreas.add(hometownArea9);

        for (int i = 0; i < 10; i++) {
            if (!StringUtils.isEmpty(temp[i])) {
                List<String> areas = homeTownAreas.get(i);
                if (areas == null) {
                    // This substitute empty list is not stored back into the field, so adding to
                    // it does not change this object, while a non-null area list is returned as
                    // the stored reference.
                    areas = new ArrayList<>();
                }
                arrayList.add(areas);
            }
        }
        return arrayList;
    }

    /**
     * Writes the ten hometown area slots from a list by index; ar must not be null. Unlike the
     * String setters, a list longer than ten does not throw: all its entries are appended and only
     * the first ten are read back.
     */
    public void setHomeTownAreaAsList(ArrayList<List<String>> ar) {
        List<List<String>> homeTownAreas = new ArrayList<>();

        int i = 0;
        // A null entry is kept as null, so later lists keep their position, as the setters for the
        // String slots do.
        for (; i < ar.size(); i++) {
            if (ar.get(i) != null)
                homeTownAreas.add(ar.get(i));
            else
                homeTownAreas.add(null);
        }

        // pad the remaining slots up to ten with null
        for (; i < 10; i++) {
            homeTownAreas.add(null);
        }

        // Positions past the end of ar were padded with null, so slots the list does not cover are
        // cleared rather than kept.
        hometownArea0 = homeTownAreas.get(0);
        hometownArea1 = homeTownAreas.get(1);
        hometownArea2 = homeTownAreas.get(2);
        hometownArea3 = homeTownAreas.get(3);
        hometownArea4 = homeTownAreas.get(4);
        hometownArea5 = homeTownAreas.get(5);
        hometownArea6 = homeTownAreas.get(6);
        hometownArea7 = homeTownAreas.get(7);
        hometownArea8 = homeTownAreas.get(8);
        hometownArea9 = homeTownAreas.get(9);
    }

    /**
     * Same compaction as getTastesAsList, applied to the language slots.
     */
    public List<String> getLanguagesAsList() {
        List<String> arrayList = new ArrayList<>();

        String[] temp = new String[10];
        temp[0] = language0;
        temp[1] = language1;
        temp[2] = language2;
        temp[3] = language3;
        temp[4] = language4;
        temp[5] = language5;
        temp[6] = language6;
        temp[7] = language7;
        temp[8] = language8;
        temp[9] = language9;

        for (int i = 0; i < 10; i++) {
            if (!StringUtils.isEmpty(temp[i]))
                arrayList.add(temp[i]);
        }
        return arrayList;
    }

    /**
     * Same rules as setTastesAsList: ar must be non-null with at most ten entries, positions past
     * its end become null, and all ten language slots are replaced.
     */
    public void setLanguagesAsList(ArrayList<String> ar) {
        String[] temp = new String[10];
        for (int i = 0; i < ar.size(); i++) {
            if (ar.get(i) != null)
                temp[i] = ar.get(i);
        }
        language0 = temp[0];
        language1 = temp[1];
        language2 = temp[2];
        language3 = temp[3];
        language4 = temp[4];
        language5 = temp[5];
        language6 = temp[6];
        language7 = temp[7];
        language8 = temp[8];
        language9 = temp[9];
    }

    /**
     * Turns a JSONArray into a new ArrayList of strings, one per element in order, using each
     * element's toString; a nested object or array is stored as its JSON text. jsonArray must not
     * be null: length() on null throws NullPointerException, which the constructor's JSONException
     * catch does not handle.
     */
    private List<String> getStringArrayFromJsonArray(JSONArray jsonArray) {
        List<String> arrayList = new ArrayList<>();
        for (int ii = 0; ii < jsonArray.length(); ii++) {
            try {
                // An element whose get raises JSONException is skipped, so the list can be shorter
                // than the array. A JSON number is stored as its text, e.g. 25 becomes "25".
                arrayList.add(jsonArray.get(ii).toString());
            } catch (JSONException ignored) {
            }
        }
        // Never returns null; an empty array gives an empty list, which is why unselect can always
        // be added to after parsing.
        return arrayList;
    }

    /**
     * Builds a one-line dump for logging. List fields print through List.toString and string
     * fields are wrapped in single quotes, so a null string field prints as 'null' in quotes while
     * a null list prints as a bare null.
     */
    @Override
    public String toString() {
        return "SearchConditionInfo{" +
                "unselect=" + unselect +
                ", alcohol=" + alcohol +
                ", annualIncome=" + annualIncome +
                ", bloodType=" + bloodType +
                ", characterAndTypes=" + characterAndTypes +
                ", childFlag=" + childFlag +
                ", costOfFirstdate=" + costOfFirstdate +
                ", facebookFriendsCount=" + facebookFriendsCount +
                ", fbRelationshipStatus=" + fbRelationshipStatus +
                ", form=" + form +
                ", holidays=" + holidays +
                ", hopeToMeet=" + hopeToMeet +
                ", inmate=" + inmate +
                ", maritalHistory=" + maritalHistory +
                ", occupation=" + occupation +
                ", primaryCondition=" + primaryCondition +
                ", registDate=" + registDate +
                ", relocate=" + relocate +
                ", schoolEducation=" + schoolEducation +
                ", selfIntroduction=" + selfIntroduction +
                ", sibling=" + sibling +
                ", sociality=" + sociality +
                ", subPhoto=" + subPhoto +
                ", tobacco=" + tobacco +
                ", useInterest=" + useInterest +
                ", availableMessage=" + availableMessage +
                ", sex='" + sex + '\'' +
                ", cityName='" + cityName + '\'' +
                ", cityZipcode='" + cityZipcode + '\'' +
                ", distance='" + distance + '\'' +
                ", distanceArea='" + distanceArea + '\'' +
                ", beginAge='" + beginAge + '\'' +
                ", endAge='" + endAge + '\'' +
                ", nationality0='" + nationality0 + '\'' +
                ", nationality1='" + nationality1 + '\'' +
                ", nationality2='" + nationality2 + '\'' +
                ", nationality3='" + nationality3 + '\'' +
                ", nationality4='" + nationality4 + '\'' +
                ", nationality5='" + nationality5 + '\'' +
                ", nationality6='" + nationality6 + '\'' +
                ", nationality7='" + nationality7 + '\'' +
                ", nationality8='" + nationality8 + '\'' +
                ", nationality9='" + nationality9 + '\'' +
                ", language0='" + language0 + '\'' +
                ", language1='" + language1 + '\'' +
                ", language2='" + language2 + '\'' +
                ", language3='" + language3 + '\'' +
                ", language4='" + language4 + '\'' +
                ", language5='" + language5 + '\'' +
                ", language6='" + language6 + '\'' +
                ", language7='" + language7 + '\'' +
                ", language8='" + language8 + '\'' +
                ", language9='" + language9 + '\'' +
                ", country0='" + country0 + '\'' +
                ", area0=" + area0 +
                ", country1='" + country1 + '\'' +
                ", area1=" + area1 +
                ", country2='" + country2 + '\'' +
                ", area2=" + area2 +
                ", country3='" + country3 + '\'' +
                ", area3=" + area3 +
                ", country4='" + country4 + '\'' +
                ", area4=" + area4 +
                ", country5='" + country5 + '\'' +
                ", area5=" + area5 +
                ", country6='" + country6 + '\'' +
                ", area6=" + area6 +
                ", country7='" + country7 + '\'' +
                ", area7=" + area7 +
                ", country8='" + country8 + '\'' +
                ", area8=" + area8 +
                ", country9='" + country9 + '\'' +
                ", area9=" + area9 +
                ", hometown0='" + hometown0 + '\'' +
                ", hometownArea0=" + hometownArea0 +
                ", hometown1='" + hometown1 + '\'' +
                ", hometownArea1=" + hometownArea1 +
                ", hometown2='" + hometown2 + '\'' +
                ", hometownArea2=" + hometownArea2 +
                ", hometown3='" + hometown3 + '\'' +
                ", hometownArea3=" + hometownArea3 +
                ", hometown4='" + hometown4 + '\'' +
                ", hometownArea4=" + hometownArea4 +
                ", hometown5='" + hometown5 + '\'' +
                ", hometownArea5=" + hometownArea5 +
                ", hometown6='" + hometown6 + '\'' +
                ", hometownArea6=" + hometownArea6 +
                ", hometown7='" + hometown7 + '\'' +
                ", hometownArea7=" + hometownArea7 +
                ", hometown8='" + hometown8 + '\'' +
                ", hometownArea8=" + hometownArea8 +
                ", hometown9='" + hometown9 + '\'' +
                ", hometownArea9=" + hometownArea9 +
                ", beginHeight='" + beginHeight + '\'' +
                ", endHeight='" + endHeight + '\'' +
                ", beginInterest='" + beginInterest + '\'' +
                ", endInterest='" + endInterest + '\'' +
                ", lastLogin='" + lastLogin + '\'' +
                ", interestSort='" + interestSort + '\'' +
                ", schoolEducationText='" + schoolEducationText + '\'' +
                ", occupationText='" + occupationText + '\'' +
                ", useDistance='" + useDistance + '\'' +
                ", useResidence='" + useResidence + '\'' +
                ", tastes0='" + tastes0 + '\'' +
                ", tastes1='" + tastes1 + '\'' +
                ", tastes2='" + tastes2 + '\'' +
                ", tastes3='" + tastes3 + '\'' +
                ", tastes4='" + tastes4 + '\'' +
                ", tastes5='" + tastes5 + '\'' +
                ", tastes6='" + tastes6 + '\'' +
                ", tastes7='" + tastes7 + '\'' +
                ", tastes8='" + tastes8 + '\'' +
                ", tastes9='" + tastes9 + '\'' +
                ", limit='" + limit + '\'' +
                ", doubleDate=" + doubleDate +
                ", charmPoints=" + charmPoints +
                ", sort=" + sort +
                '}';
    }
}
