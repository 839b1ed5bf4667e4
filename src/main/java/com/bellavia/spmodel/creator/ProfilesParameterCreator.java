/*
 * Builds the flat string map of search request parameters from a ConditionParamsInfo. Plain lists
 * go through putList, single strings through putValue, the ten numbered residence and hometown
 * slots pair a value with an area list under the same number, and tastes, nationality and language
 * go through putSlots. All helpers write into the one HashMap created for each call.
 */
package com.bellavia.spmodel.creator;

import com.bellavia.spmodel.entity.ConditionParamsInfo;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Turns a search condition into request parameters. The names are those the server uses in the
 * condition it returns from search/index: a single value is sent as "name", a list as "name[0]",
 * "name[1]"..., and numbered slots (country0, area0...) keep their number. Empty values are left
 * out.
 */
public class ProfilesParameterCreator {

    /**
     * Private constructor: the class only offers static methods.
     */
    private ProfilesParameterCreator() {
    }

    /**
     * A null info yields an empty map rather than null.
     */
    public static HashMap<String, String> getParameterBySearchConditionParams(ConditionParamsInfo info) {
        HashMap<String, String> params = new HashMap<>();
        if (info == null) {
            return params;
        }
        // Each list is sent under bracketed indexes; for example occupation ["3", null, "5"]
        // becomes occupation[0]=3 and occupation[1]=5.
        putList(params, "alcohol", info.getAlcohol());
        putList(params, "annual_income", info.getAnnualIncome());
        putList(params, "blood_type", info.getBloodType());
        putList(params, "character_and_types", info.getCharacterAndTypes());
        putList(params, "child_flag", info.getChildFlag());
        putList(params, "cost_of_firstdate", info.getCostOfFirstdate());
        putList(params, "facebook_friends_count", info.getFacebookFriendsCount());
        putList(params, "fb_relationship_status", info.getFbRelationshipStatus());
        putList(params, "form", info.getForm());
        putList(params, "holidays", info.getHolidays());
        putList(params, "hope_to_meet", info.getHopeToMeet());
        putList(params, "inmate", info.getInmate());
        putList(params, "marital_history", info.getMaritalHistory());
        putList(params, "occupation", info.getOccupation());
        putList(params, "primary_condition", info.getPrimaryCondition());
        putList(params, "regist_date", info.getRegistDate());
        putList(params, "relocate", info.getRelocate());
        putList(params, "school_education", info.getSchoolEducation());
        putList(params, "self_introduction", info.getSelfIntroduction());
        putList(params, "sibling", info.getSibling());
        putList(params, "sociality", info.getSociability());
        putList(params, "sub_photo", info.getSubPhoto());
        putList(params, "tobacco", info.getTobacco());
        putList(params, "use_interest", info.getUseInterest());
        putList(params, "available_message", info.getAvailableMessage());
        putList(params, "special_message_send", info.getSpecialMessageSend());
        putList(params, "unselect", info.getUnselect());
        putList(params, "double_date", info.getDoubleDate());
        putList(params, "charm_points", info.getCharmPoints());
        putList(params, "sort", info.getSort());

        // Single values are sent under their bare name and left out when null or empty.
        putValue(params, "city_name", info.getCityName());
        putValue(params, "city_zipcode", info.getCityZipcode());
        putValue(params, "distance_area", info.getDistanceArea());
        putValue(params, "begin_age", info.getBeginAge());
        putValue(params, "end_age", info.getEndAge());
        putValue(params, "begin_height", info.getBeginHeight());
        putValue(params, "end_height", info.getEndHeight());
        putValue(params, "begin_interest", info.getBeginInterest());
        putValue(params, "end_interest", info.getEndInterest());
        putValue(params, "last_login", info.getLastLogin());
        putValue(params, "interest_sort", info.getInterestSort());
        putValue(params, "school_education_text", info.getSchoolEducationText());
        putValue(params, "occupation_text", info.getOccupationText());

        // Residence slots: countryN with its areas areaN.
        String[] countries = {info.getCountry0(), info.getCountry1(), info.getCountry2(), info.getCountry3(), info.getCountry4(),
                info.getCountry5(), info.getCountry6(), info.getCountry7(), info.getCountry8(), info.getCountry9()};
        // Both arrays hold ten entries in the same order, so index i pairs country i with area i;
        // each of the pair is written on its own, so an area list is sent even when its country is
        // empty.
        List<?>[] areas = {info.getArea0(), info.getArea1(), info.getArea2(), info.getArea3(), info.getArea4(),
                info.getArea5(), info.getArea6(), info.getArea7(), info.getArea8(), info.getArea9()};
        for (int i = 0; i < countries.length; i++) {
            putValue(params, "country" + i, countries[i]);
            // For i = 2, areas ["13", "", "14"] become area2[0]=13 and area2[1]=14, the empty
            // entry skipped.
            putList(params, "area" + i, areas[i]);
        }
        // Hometown slots: hometownN with its areas hometown_areaN.
        String[] hometowns = {info.getHometown0(), info.getHometown1(), info.getHometown2(), info.getHometown3(), info.getHometown4(),
                info.getHometown5(), info.getHometown6(), info.getHometown7(), info.getHometown8(), info.getHometown9()};
        List<?>[] hometownAreas = {info.getHometownArea0(), info.getHometownArea1(), info.getHometownArea2(), info.getHometownArea3(),
                info.getHometownArea4(), info.getHometownArea5(), info.getHometownArea6(), info.getHometownArea7(),
                info.getHometownArea8(), info.getHometownArea9()};
        // As with residences, slot i keeps its own number even when earlier slots are empty, so
        // numbers can skip, such as hometown0 and hometown3 with nothing between.
        for (int i = 0; i < hometowns.length; i++) {
            putValue(params, "hometown" + i, hometowns[i]);
            putList(params, "hometown_area" + i, hometownAreas[i]);
        }
        // Tastes, nationalities and languages are sent packed from slot 0, empty slots left out.
        putSlots(params, "tastes", info.getTastesAsList());
        // putSlots adds each element without checking it, so these getters must return a non-null
        // list, and any filtering of empty entries must happen in them.
        putSlots(params, "nationality", info.getNationalitiesAsList());
        putSlots(params, "language", info.getLanguagesAsList());
        return params;
    }

    /**
     * StringUtils.isEmpty is true for null and for "", but a value made of spaces is not empty and
     * is sent.
     */
    private static void putValue(HashMap<String, String> params, String name, String value) {
        if (!StringUtils.isEmpty(value)) {
            params.put(name, value);
        }
    }

    private static void putList(HashMap<String, String> params, String name, List<?> values) {
        if (values == null) {
            return;
        }
        // index counts only the values kept, so keys stay dense from [0] even when entries are
        // skipped; duplicates are each sent under their own index.
        int index = 0;
        for (Object value : values) {
            // Elements may be of any type; toString gives both the emptiness test and the sent
            // value.
            if (value != null && !StringUtils.isEmpty(value.toString())) {
                params.put(name + "[" + index + "]", value.toString());
                index++;
            }
        }
    }

    /**
     * No brackets here: the index joins the name directly, so ["a", "b"] under tastes gives
     * tastes0=a and tastes1=b.
     */
    private static void putSlots(HashMap<String, String> params, String name, List<String> values) {
        for (int i = 0; i < values.size(); i++) {
            params.put(name + i, values.get(i));
        }
    }
}
