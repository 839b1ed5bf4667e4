/*
 * Turns a raw server map into read-only lookup tables and converts stored keys into display
 * strings for screens. newInstance passes the map to the private constructor, which reads
 * "version" and "result". Each plain attribute under "result" becomes one PairListInfo field. The
 * four nested entries (sibling, country_area, charm_points, interest_count) hold one table per
 * category or country, so setPairListMapData spreads them into keyed maps. No method after the
 * constructor assigns a field, and every getter either hands out a whole table for a selection
 * control or maps a single key, or a list of keys, through PairListInfo.getValue.
 */
package com.bellavia.spmodel.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * マスター情報
 */

public class MasterInfo implements Serializable {

    /**
     * Stays null when the incoming map has no "version". In that case every table field below also
     * stays null and the keyed maps stay empty, so getVersion() returning null is the way to
     * detect an unusable instance.
     */
    private String version = null;
    private int versionCode;
    private PairListInfo age;
    private PairListInfo alcohol;
    private PairListInfo annualIncome;
    private PairListInfo bloodType;
    private PairListInfo characterAndTypes;
    private PairListInfo childFlag;
    private PairListInfo costOfFirstDate;
    private PairListInfo country;
    /**
     * Keyed by country code, such as "JP" in getJapanAreaPairList. Each value is that country's
     * area table, filled once from "country_area" in the constructor. Being final, the map itself
     * is never replaced, only populated.
     */
    private final Map<String, PairListInfo> countryArea = new HashMap<>();
    private PairListInfo facebookFriendsCount;
    private PairListInfo fbRelationshipStatus;
    private PairListInfo form;
    private PairListInfo height;
    private PairListInfo highlight;
    private PairListInfo holidays;
    private PairListInfo hopeToMeet;
    private PairListInfo inmate;
    private PairListInfo interestSort;
    private PairListInfo language;
    private PairListInfo lastLogin;
    private PairListInfo majorNationality;
    private PairListInfo maritalHistory;
    private PairListInfo nationality;
    private PairListInfo occupation;
    private PairListInfo primaryCondition;
    private PairListInfo privateQuestion;
    private PairListInfo regist;
    private PairListInfo registDate;
    private PairListInfo relocate;
    private PairListInfo schoolEducation;
    private PairListInfo selfIntroduction;
    private PairListInfo sex;
    /**
     * Keyed by sibling category. Each value is the table for that category, read through
     * getSibling and getSiblingPairList.
     */
    private final Map<String, PairListInfo> sibling = new HashMap<>();
    private PairListInfo sociality;
    private PairListInfo subPhoto;
    private PairListInfo tobacco;
    private PairListInfo translateLanguage;
    private PairListInfo doubleDate;
    /**
     * Both this map and interestCount below are keyed by category name. A lookup with a category
     * that was not in the master data gets null back from HashMap.get, and the callers below
     * dereference that result directly.
     */
    private final Map<String, PairListInfo> charmPoints = new HashMap<>();
    private final Map<String, PairListInfo> interestCount = new HashMap<>();
    private PairListInfo sort;
    private PairListInfo useInterest;
    private PairListInfo spendPoints;
    private PairListInfo availableMessage;
    private PairListInfo specialMessageSend;

    /**
     * Both entries are read before the version check. When version is missing, the early return
     * leaves every PairListInfo field null, and any later single-key getter then throws
     * NullPointerException on its getValue call.
     */
    private MasterInfo(final Map<Object, Object> data) {
        final String version = (String) data.get("version");
        // The result map is only dereferenced after the version check, so a map without "version"
        // may also lack "result" without failing here.
        final Map result = (Map) data.get("result");
        if (version == null) {
            return;
        }
        this.version = version;
        // From here on, result must be non-null, because get is called on it for each snake_case
        // key. Each field wraps the sub-map stored under its key.
        this.age = new PairListInfo((Map) result.get("age"));
        this.alcohol = new PairListInfo((Map) result.get("alcohol"));
        this.annualIncome = new PairListInfo((Map) result.get("annual_income"));
        this.bloodType = new PairListInfo((Map) result.get("blood_type"));
        this.characterAndTypes = new PairListInfo((Map) result.get("character_and_types"));
        this.childFlag = new PairListInfo((Map) result.get("child_flag"));
        this.costOfFirstDate = new PairListInfo((Map) result.get("cost_of_firstdate"));
        this.country = new PairListInfo((Map) result.get("country"));
        this.facebookFriendsCount = new PairListInfo((Map) result.get("facebook_friends_count"));
        this.fbRelationshipStatus = new PairListInfo((Map) result.get("fb_relationship_status"));
        this.form = new PairListInfo((Map) result.get("form"));
        this.height = new PairListInfo((Map) result.get("height"));
        this.highlight = new PairListInfo((Map) result.get("highlight"));
        this.holidays = new PairListInfo((Map) result.get("holidays"));
        this.hopeToMeet = new PairListInfo((Map) result.get("hope_to_meet"));
        this.inmate = new PairListInfo((Map) result.get("inmate"));
        this.interestSort = new PairListInfo((Map) result.get("interest_sort"));
        this.language = new PairListInfo((Map) result.get("language"));
        this.lastLogin = new PairListInfo((Map) result.get("last_login"));
        this.majorNationality = new PairListInfo((Map) result.get("major_nationality"));
        this.maritalHistory = new PairListInfo((Map) result.get("marital_history"));
        this.nationality = new PairListInfo((Map) result.get("nationality"));
        this.occupation = new PairListInfo((Map) result.get("occupation"));
        this.primaryCondition = new PairListInfo((Map) result.get("primary_condition"));
        this.privateQuestion = new PairListInfo((Map) result.get("private_question"));
        this.regist = new PairListInfo((Map) result.get("regist"));
        this.registDate = new PairListInfo((Map) result.get("regist_date"));
        this.relocate = new PairListInfo((Map) result.get("relocate"));
        this.schoolEducation = new PairListInfo((Map) result.get("school_education"));
        this.selfIntroduction = new PairListInfo((Map) result.get("self_introduction"));
        this.sex = new PairListInfo((Map) result.get("sex"));
        this.sociality = new PairListInfo((Map) result.get("sociality"));
        this.subPhoto = new PairListInfo((Map) result.get("sub_photo"));
        this.tobacco = new PairListInfo((Map) result.get("tobacco"));
        this.translateLanguage = new PairListInfo((Map) result.get("translate_language"));
        this.doubleDate = new PairListInfo((Map) result.get("double_date"));
        this.sort = new PairListInfo((Map) result.get("sort"));
        this.useInterest = new PairListInfo((Map) result.get("use_interest"));
        this.availableMessage = new PairListInfo((Map) result.get("available_message"));
        this.specialMessageSend = new PairListInfo((Map) result.get("special_message_send"));
        this.spendPoints = new PairListInfo((Map) result.get("spend_points"));

        // These four entries are maps of maps and must be present. setPairListMapData calls keySet
        // on each one, so an absent entry throws NullPointerException after the plain fields above
        // are already assigned.
        setPairListMapData((Map<String, Map<String, String>>) result.get("sibling"), sibling);
        setPairListMapData((Map<String, Map<String, String>>) result.get("country_area"), countryArea);
        setPairListMapData((Map<String, Map<String, String>>) result.get("charm_points"), charmPoints);
        setPairListMapData((Map<String, Map<String, String>>) result.get("interest_count"), interestCount);
    }

    /**
     * This is the only way to build an instance, since the constructor is private. Each call
     * parses the map again and returns a new object; nothing is cached.
     */
    public static MasterInfo newInstance(final Map<Object, Object> data) {
        return new MasterInfo(data);
    }

    public String getVersion() {
        return version;
    }

    /*
     * 年代リスト.
     * 選択ボタンに入れる場合
     *   インスタンス.getValues()
     * 「20代」をサーバー用に変換
     *   インスタンス.getValue("2")
     */
    public PairListInfo getAgePairList() {
        // Returns the stored instance itself, so every caller shares the same table. The same
        // holds for the other single-table getters that return a field directly.
        return age;
    }

    /*
     * 身長リスト.
     * 選択ボタンに入れる場合
     *   インスタンス.getValues()
     * 「160」をサーバー用に変換
     *   インスタンス.getValue("160")
     */
    public PairListInfo getHeightPairList() {
        return height;
    }

    /*
     * 興味リスト.
     * 選択ボタンに入れる場合
     *   インスタンス.getValues()
     * animal_cat をサーバー用に変換
     *   インスタンス.getValue("animal_cat")
     */
    public PairListInfo getInterestCountPairList(final String categoryName) {
        // Wraps the category's map in a new PairListInfo instead of returning the stored one.
        // categoryName must be a category from "interest_count", otherwise get returns null and
        // getMap() throws NullPointerException.
        return new PairListInfo(interestCount.get(categoryName).getMap());
    }

    /*
     * 残りメッセージリスト.
     * 選択ボタンに入れる場合
     *   インスタンス.getValues()
     * 0～ をサーバー用に変換
     *   インスタンス.getValue((クライアント用のインデックス値 + 1) + "")
     */
    public PairListInfo getAvailableMessagePairList() {
        return availableMessage;
    }

    /*
     * エリアの日本のみのリスト.
     * 選択ボタンに入れる場合
     *   インスタンス.getValues()
     * 東京をサーバー用に変換
     *   インスタンス.getValue("13")
     */
    public PairListInfo getJapanAreaPairList() {
        // Returns the stored "JP" table, or null when the master data had no "JP" entry. This
        // differs from getAreaPairList("JP"), which substitutes an empty table and always returns
        // a new wrapper.
        return countryArea.get("JP");
    }

    /**
     * 体型PairListの取得
     */
    public PairListInfo getFormPairList() {

        return form;
    }

    /**
     * 国籍PairListの取得
     */
    public PairListInfo getNationalityPairList() {

        return nationality;
    }

    /**
     * 「使用言語」PairListの取得
     * @return
     */
    public PairListInfo getLanguagesPairList() {
        return language;
    }

    /**
     * 「引越し」PairListの取得
     * @return
     */
    public PairListInfo getRelocatePairList() {
        return relocate;
    }

    /**
     * 「兄弟構成」PairListの取得
     * @return
     */
    public PairListInfo getSiblingPairList(final String categoryName) {
        // Same wrapping as getInterestCountPairList. categoryName must be a key loaded from
        // "sibling", or the getMap() call throws NullPointerException.
        return new PairListInfo(sibling.get(categoryName).getMap());
    }

    /**
     * 「入籍」PairListの取得
     * @return
     */
    public PairListInfo getInmatePairList() {
        return inmate;
    }

    /**
     * 「血液型」PairListの取得
     * @return
     */
    public PairListInfo getBloodTypePairList() {
        return bloodType;
    }

    /**
     * 「お子様」PairListの取得
     * @return
     */
    public PairListInfo getChildFlagPairList() {
        return childFlag;
    }

    /**
     * 「婚歴」PairListの取得
     * @return
     */
    public PairListInfo getMaritalHistoryPairList() {
        return maritalHistory;
    }

    /**
     * 「タバコ」PairListの取得
     * @return
     */
    public PairListInfo getTobaccoPairList() {
        return tobacco;
    }

    /**
     * 「飲酒」PairListの取得
     * @return
     */
    public PairListInfo getAlcoholPairList() {
        return alcohol;
    }

    /**
     * 「社交性」PairListの取得
     * @return
     */
    public PairListInfo getSociabilityPairList() {
        return sociality;
    }

    /**
     * 「男性の活発度」PairListの取得
     * @return
     */
    public PairListInfo getCharacterAndTypesPairList() {
        return characterAndTypes;
    }

    /**
     * 「女性の魅力」PairListの取得
     * @return
     */
    public PairListInfo getCharmPointsPairList(final String categoryName) {
        // categoryName must be a key loaded from "charm_points". A missing category makes get
        // return null, which getMap() then dereferences.
        return new PairListInfo(charmPoints.get(categoryName).getMap());
    }

    /**
     * 「学歴」PairListの取得
     * @return
     */
    public PairListInfo getSchoolEducationPairList() {
        return schoolEducation;
    }

    /**
     * 「職業」PairListの取得
     * @return
     */
    public PairListInfo getOccupationPairList() {
        return occupation;
    }

    /**
     * 「年収」PairListの取得
     * @return
     */
    public PairListInfo getAnnualIncomePairList() {
        return annualIncome;
    }

    /**
     * 「休日」PairListの取得
     * @return
     */
    public PairListInfo getHolidaysPairList() {
        return holidays;
    }

    /**
     * 「結婚希望」PairListの取得
     * @return
     */
    public PairListInfo getHopeToMeetPairList() {
        return hopeToMeet;
    }

    /**
     * 「Wデート」PairListの取得
     * @return
     */
    public PairListInfo getDoubleDatePairList() {
        return doubleDate;
    }

    /**
     * 「自分の魅力」PairListの取得
     * @return
     */
    public PairListInfo getPrimaryConditionPairList() {
        return primaryCondition;
    }

    /**
     * 「初デート費用」PairListの取得
     * @return
     */
    public PairListInfo getCostOfFirstDatePairList() {
        return costOfFirstDate;
    }

    /**
     * 「facebook友達数」PairListの取得
     * @return
     */
    public PairListInfo getFacebookFriendsCountPairList() {
        return facebookFriendsCount;
    }

    /**
     * 「facebook婚姻状況」PairListの取得
     * @return
     */
    public PairListInfo getFbRelationshipStatusPairList() {
        return fbRelationshipStatus;
    }

    /*
     * 自己紹介リスト.
     * 選択ボタンに入れる場合
     *   インスタンス.getValues()
     * ichigo_msg_01 など サーバー用に変換
     *   インスタンス.getValue("ichigo_msg_01")
     */
    public PairListInfo getSelfIntroductionPairList() {
        return selfIntroduction;
    }

    /*
     * サブ写真リスト.
     * 選択ボタンに入れる場合
     *   インスタンス.getValues()
     * ブル・ドッグ など サーバー用に変換
     *   インスタンス.getValue("ブル・ドッグ")
     */
    public PairListInfo getSubPhotoPairList() {
        return subPhoto;
    }

    /*
     * 特別メッセージ設定リスト.
     * 選択したい場合
     *   インスタンス.getValues()
     * 文字列をサーバー用に変換
     *   インスタンス.getValue("あることを")
     */
    public PairListInfo getSpecialMessageSendPairList() {
        return specialMessageSend;
    }
    /*
     * 性別のキー値を画面表示用の性別文字列に変換
     */
    public String getSex(final String key) { return sex.getValue(key); }

    /*
     * 年代のキー値を画面表示用の年代文字列に変換
     */
    public String getAge(final String key) { return age.getValue(key); }

    /*
     * 地域名リストの取得.
     */
    public PairListInfo getAreaPairList(String country) {
        // Never returns null. For an unknown code such as "XX" it returns a PairListInfo over a
        // fresh empty HashMap, and for a known code such as "JP" it returns a new wrapper around
        // that country's stored map.
        return !countryArea.containsKey(country) ? new PairListInfo(new HashMap<>()) : new PairListInfo(countryArea.get(country).getMap());
    }

    /*
     * 地域キー値から地域名称を取得.
     */
    public String getArea(final String country, final String key) {
        // First guard: a country code with no table returns null straight away.
        if (!countryArea.containsKey(country)) { return null; }
        // Second guard: checks the key against the raw map before building a wrapper. A key the
        // table lacks therefore yields null without calling getValue. For example, getArea("JP",
        // "13") reaches getValue only if the "JP" map contains "13".
        final PairListInfo area = !countryArea.get(country).getMap().containsKey(key) ? null : new PairListInfo(countryArea.get(country).getMap());
        return area != null ? area.getValue(key) : null;
    }

    /*
     * 国内の複数地域キー値から地域名称を取得.
     */
    public List<String> getJapanArea(final List<String> keyList) {
        // Fixes the country to "JP" and reuses the multi-key version, so the same null-dropping
        // rules apply.
        return getArea("JP", keyList);
    }

    /*
     * 複数地域キー値から地域名称を取得.
     */
    public List<String> getArea(final String country, final List<String> keyList) {
        // Null input gives null output, not an empty list. Each key goes through getArea(country,
        // key), and nulls are dropped while input order is kept. For example, ["13", "zz"] with
        // only "13" in the table yields a one-element list.
        final List<String> list;
        if (keyList != null) {
            list = new ArrayList<>();
            for (String key : keyList) {
                final String area = getArea(country, key);
                if (area != null) {
                    list.add(area);
                }
            }
        } else {
            list = null;
        }
        return list;
    }

    /*
     * 身長のキー値を画面表示用の文字列に変換
     */
    public String getHeight(final String key) { return height.getValue(key); }

    /**
     * 体型
     * @param form : 受け取り元
     * @return
     */
    public List<String> getForm(final List<String> form){
        // Same contract as the area list. Null input returns null, and keys whose single lookup
        // gives null are left out, so the result can be shorter than the input.
        final List<String> list;
        if (form != null) {
            list = new ArrayList<>();
            for (String key : form) {
                final String item = getForm(key);
                if (item != null) {
                    list.add(item);
                }
            }
        } else {
            list = null;
        }
        return list;
    }

    public String getForm(final String form){
        // The this. prefix selects the field, because the parameter shadows it with the same name.
        return this.form.getValue(form);
    }

    /**
     * 「登録日」PairListの取得
     * @return
     */
    public PairListInfo getRegistDatePairList() {
        return registDate;
    }
    /**
     * 「登録日」
     * @param registDate
     * @return
     */
    public List<String> getRegistDate(final List<String> registDate){
        // Unlike getForm, this filters on the input key rather than the looked-up value. Null keys
        // are skipped, but whatever getValue returns for a non-null key is added, so the output
        // may contain nulls.
        final List<String> list;
        if (registDate != null) {
            list = new ArrayList<>();
            for (int i = 0; i < registDate.size(); i++) {
                if (registDate.get(i) != null) {
                    list.add(this.registDate.getValue(registDate.get(i)));
                }
            }
        } else {
            list = null;
        }
        return list;
    }

    /*
     * 興味のキー値を画面表示用の文字列に変換
     */
    public String getInterestCount(final String category, final String key) { return interestCount.get(category).getValue(key); }

    /*
     * サーチ-使用興味取得
     */
    public PairListInfo getUseInterestPairList() {
        return useInterest;
    }

    /**
     * Returns null for a null list. Otherwise it produces exactly one entry per input key, with no
     * filtering, so positions line up with the input.
     */
    public List<String> getUseInterest(final List<String> key) {
        if (key == null) {
            return null;
        }
        final List<String> list = new ArrayList<>();
        for (int i = 0; i < key.size(); i++) {
            list.add(useInterest.getValue(key.get(i)));
        }
        return list;
    }

    /*
     * サーチ-残りメッセージ数取得
     */
    public List<String> getAvailableMessage(final List<String> key) {
        // Same one-for-one mapping as getUseInterest. Any key, including null, is passed straight
        // to getValue.
        final List<String> list;
        if (key != null) {
            list = new ArrayList<>();
            for (int i = 0; i < key.size(); i++) {
                list.add(availableMessage.getValue(key.get(i)));
            }
        } else {
            list = null;
        }
        return list;
    }

    /**
     * 最終ログインPairListの取得
     * @return
     */
    public PairListInfo getLastLoginPairList() {
        return lastLogin;
    }

    /**
     * 最終ログインのキー値を画面表示用の最終ログイン文字列に変換
     * @return
     */
    public String getLastLogin(final String key) { return lastLogin.getValue(key); }

    /**
     * 使用言語(リソース取得)
     * @return
     */
    public String getLanguage(final String key) {
        // Single-key lookup used by the list version below to filter unmatched keys.
        return this.language.getValue(key);
    }

    /**
     * 使用言語
     */
    public List<String> getLanguage(final List<String> language){

        // The list is created before the null check, so getLanguage(null) returns an empty list.
        // This is the only list converter here with that behaviour; the others return null.
        final List<String> list = new ArrayList<>();
        if(language == null){
            return list;
        }
        for(String key: language){

            final String item = getLanguage(key);
            if(item != null){
                list.add(item);
            }
        }
        return list;
    }

    /**
     * 引越し
     */
    public List<String> getRelocate(final List<String> relocate){
        // Null input returns null, and unmatched keys are dropped through getRelocate(String).
        final List<String> list;
        if (relocate != null) {
            list = new ArrayList<>();
            for (String key : relocate) {
                final String item = getRelocate(key);
                if (item != null) {
                    list.add(item);
                }
            }
        } else {
            list = null;
        }
        return list;
    }

    public String getRelocate(final String relocate){
        // The this. prefix is needed because the parameter has the same name as the field.
        return this.relocate.getValue(relocate);
    }

    /**
     * 国PairListの取得
     * @return
     */
    public PairListInfo getCountryPairList() {
        return country;
    }

    /**
     * 国
     * @param countryCode
     * @return
     */
    public String getCountry(final String countryCode){
        // Converts one country code through the country table, not through countryArea.
        return this.country.getValue(countryCode);
    }

    /**
     * 兄弟構成
     * @param siblingKey:兄弟キー
     * @param key:画面表示する兄弟構成のキー値
     * @return
     */
    public String getSibling(String siblingKey, final String key){
        // Mirrors getArea(String, String). An unknown siblingKey, or a key missing from that
        // category's raw map, returns null before any wrapper or getValue call.
        if (!sibling.containsKey(siblingKey)) { return null; }
        final PairListInfo result = !sibling.get(siblingKey).getMap().containsKey(key) ? null : new PairListInfo(sibling.get(siblingKey).getMap());
        return result != null ? result.getValue(key) : null;
    }

    /**
     * 兄弟構成
     * @param sibling
     * @param siblingKey
     * @return
     */
    public List<String> getSibling(String siblingKey, final List<String> sibling){
        // Results are not filtered, so the output stays aligned with the input by position. For
        // example, ["a", "zz"] where only "a" exists gives [label of "a", null]. A null list gives
        // null.
        final List<String> list;
        if (sibling != null){
            list = new ArrayList<>();
            for (int i = 0; i < sibling.size(); i++){
                list.add(getSibling(siblingKey, sibling.get(i)));
            }
        } else {
            list = null;
        }
        return list;
    }

    /**
     * 入籍
     * @param inmate
     * @return
     */
    public List<String> getInmate(final List<String> inmate){
        // Drops keys whose lookup gives null and returns null for a null list. The blood type,
        // marital history, child flag, tobacco and alcohol converters below follow the same
        // pattern.
        final List<String> list;
        if (inmate != null) {
            list = new ArrayList<>();
            for (String key : inmate) {
                final String item = getInmate(key);
                if (item != null) {
                    list.add(item);
                }
            }
        } else {
            list = null;
        }
        return list;
    }

    public String getInmate(final String inmate){
        // Resolves through the field, which the same-named parameter shadows.
        return this.inmate.getValue(inmate);
    }

    /**
     * 血液型
     * @param bloodType
     * @return
     */
    public List<String> getBloodType(final List<String> bloodType){
        // Each key is resolved by the single-key overload, and null results are skipped.
        final List<String> list;
        if (bloodType != null) {
            list = new ArrayList<>();
            for (String key : bloodType) {
                final String item = getBloodType(key);
                if (item != null) {
                    list.add(item);
                }
            }
        } else {
            list = null;
        }
        return list;
    }

    public String getBloodType(final String bloodType){
        return this.bloodType.getValue(bloodType);
    }

    /**
     * 婚歴
     * @param maritalHistory
     * @return
     */
    public List<String> getMaritalHistory(final List<String> maritalHistory){
        // Returns null for a null list, otherwise only the keys that resolved.
        final List<String> list;
        if (maritalHistory != null) {
            list = new ArrayList<>();
            for (String key : maritalHistory) {
                final String item = getMaritalHistory(key);
                if (item != null) {
                    list.add(item);
                }
            }
        } else {
            list = null;
        }
        return list;
    }

    public String getMaritalHistory(final String maritalHistory){
        return this.maritalHistory.getValue(maritalHistory);
    }

    /**
     * お子様
     * @param childFlag
     * @return
     */
    public List<String> getChildFlag(final List<String> childFlag){
        // Same filtering pattern. An empty input list gives an empty, non-null list.
        final List<String> list;
        if (childFlag != null) {
            list = new ArrayList<>();
            for (String key : childFlag) {
                final String item = getChildFlag(key);
                if (item != null) {
                    list.add(item);
                }
            }
        } else {
            list = null;
        }
        return list;
    }

    public String getChildFlag(final String childFlag){
        return this.childFlag.getValue(childFlag);
    }

    /**
     * タバコ
     * @param tobacco
     * @return
     */
    public List<String> getTobacco(final List<String> tobacco){
        // Calls the single-key overload explicitly through this; the behaviour is the same as the
        // sibling converters.
        final List<String> list;
        if (tobacco != null) {
            list = new ArrayList<>();
            for (String key : tobacco) {
                final String item = this.getTobacco(key);
                if (item != null) {
                    list.add(item);
                }
            }
        } else {
            list = null;
        }
        return list;
    }

    public String getTobacco(final String tobacco){
        return this.tobacco.getValue(tobacco);
    }

    /**
     * 飲酒
     * @param alcohol
     * @return
     */
    public List<String> getAlcohol(final List<String> alcohol){
        // Null input returns null, and unresolved keys are omitted.
        final List<String> list;
        if (alcohol != null) {
            list = new ArrayList<>();
            for (String key : alcohol) {
                final String item = getAlcohol(key);
                if (item != null) {
                    list.add(item);
                }
            }
        } else {
            list = null;
        }
        return list;
    }

    public String getAlcohol(final String alcohol){
        return this.alcohol.getValue(alcohol);
    }

    /**
     * 社交性
     * @param sociability
     * @return
     */
    public List<String> getSociability(final List<String> sociability){
        // Reads the sociality field despite the method's name. Every key produces an entry, so
        // nulls from getValue stay in the list.
        final List<String> list;
        if (sociability != null){
            list = new ArrayList<>();
            for (int i = 0; i < sociability.size(); i++){
                list.add(this.sociality.getValue(sociability.get(i)));
            }
        } else {
            list = null;
        }
        return list;
    }

    /**
     * 男性の活発度
     * @param characterAndTypes : 登録値
     * @return
     */
    public List<String> getCharacterAndTypes(final List<String> characterAndTypes){
        // this. picks the field over the parameter of the same name. There is no filtering, so the
        // output size equals the input size.
        final List<String> list;
        if (characterAndTypes != null){
            list = new ArrayList<>();
            for (int i = 0; i < characterAndTypes.size(); i++){
                list.add(this.characterAndTypes.getValue(characterAndTypes.get(i)));
            }
        } else {
            list = null;
        }
        return list;
    }

    /**
     * 女性の魅力
     * @param charmPoints
     * @return
     */
    public List<String> getCharmPoints(final String categoryName, final List<String> charmPoints) {
        // The category is looked up again for every element. An empty list returns an empty list
        // without touching the map, so an unknown categoryName only throws NullPointerException
        // once there is at least one key.
        final List<String> list;
        if (charmPoints != null) {
            list = new ArrayList<>();
            for (int i = 0; i < charmPoints.size(); i++) {
                list.add(this.charmPoints.get(categoryName).getValue(charmPoints.get(i)));
            }
        } else {
            list = null;
        }
        return list;
    }

    /**
     * 学歴
     * @param schoolEducation: 受け取り元
     * @return
     */
    public List<String> getSchoolEducation(final List<String> schoolEducation){
        // Keeps only keys that the education table resolves, preserving input order.
        final List<String> list;
        if (schoolEducation != null) {
            list = new ArrayList<>();
            for (String key : schoolEducation) {
                final String item = this.getSchoolEducation(key);
                if (item != null) {
                    list.add(item);
                }
            }
        } else {
            list = null;
        }
        return list;
    }

    public String getSchoolEducation(final String schoolEducation){
        return this.schoolEducation.getValue(schoolEducation);
    }

    /**
     * 職業
     * @param occupation
     * @return
     */
    public List<String> getOccupation(final List<String> occupation){
        // Returns null for a null list. Otherwise it returns the resolved occupation labels, with
        // unmatched keys dropped.
        final List<String> list;
        if (occupation != null) {
            list = new ArrayList<>();
            for (String key : occupation) {
                final String item = this.getOccupation(key);
                if (item != null) {
                    list.add(item);
                }
            }
        } else {
            list = null;
        }
        return list;
    }

    public String getOccupation(final String occupation){
        return this.occupation.getValue(occupation);
    }

    /**
     * 年収
     * @param annualIncome
     * @return
     */
    public List<String> getAnnualIncome(final List<String> annualIncome){
        // Same drop-on-null pattern for annual income keys.
        final List<String> list;
        if (annualIncome != null) {
            list = new ArrayList<>();
            for (String key : annualIncome) {
                final String item = this.getAnnualIncome(key);
                if (item != null) {
                    list.add(item);
                }
            }
        } else {
            list = null;
        }
        return list;
    }

    public String getAnnualIncome(final String annualIncome){
        return this.annualIncome.getValue(annualIncome);
    }

    /**
     * 休日
     * @param holidays
     * @return
     */
    public List<String> getHolidays(final List<String> holidays){
        // Same drop-on-null pattern for holiday keys.
        final List<String> list;
        if (holidays != null) {
            list = new ArrayList<>();
            for (String key : holidays) {
                final String item = this.getHolidays(key);
                if (item != null) {
                    list.add(item);
                }
            }
        } else {
            list = null;
        }
        return list;
    }

    public String getHolidays(final String holidays){
        return this.holidays.getValue(holidays);
    }

    /**
     * 結婚希望
     * @param hopeToMeet
     * @return
     */
    public List<String> getHopeToMeet(final List<String> hopeToMeet){
        // Null input gives null, and unresolved keys are removed.
        final List<String> list;
        if (hopeToMeet != null) {
            list = new ArrayList<>();
            for (String key : hopeToMeet) {
                final String item = this.getHopeToMeet(key);
                if (item != null) {
                    list.add(item);
                }
            }
        } else {
            list = null;
        }
        return list;
    }

    public String getHopeToMeet(final String hopeToMeet) {
        return this.hopeToMeet.getValue(hopeToMeet);
    }

    /**
     * Wデートをお願いしたい相手
     * @param doubleDate
     * @return
     */
    public List<String> getDoubleDate(final List<String> doubleDate) {
        // Each key is converted by the single-key overload, and entries that resolve to null are
        // skipped.
        final List<String> list;
        if (doubleDate != null) {
            list = new ArrayList<>();
            for (String key : doubleDate) {
                final String item = this.getDoubleDate(key);
                if (item != null) {
                    list.add(item);
                }
            }
        } else {
            list = null;
        }
        return list;
    }

    public String getDoubleDate(final String doubleDate) {
        return this.doubleDate.getValue(doubleDate);
    }

    /**
     * 自分の魅力
     * @param primaryCondition : 選択された値
     * @return
     */
    public List<String> getPrimaryCondition(final List<String> primaryCondition){
        // Keeps input order and omits keys that the table does not resolve.
        final List<String> list;
        if (primaryCondition != null) {
            list = new ArrayList<>();
            for (String key : primaryCondition) {
                final String item = this.getPrimaryCondition(key);
                if (item != null) {
                    list.add(item);
                }
            }
        } else {
            list = null;
        }
        return list;
    }

    public String getPrimaryCondition(final String primaryCondition){
        return this.primaryCondition.getValue(primaryCondition);
    }

    /**
     * 初デート費用
     * @param costOfFirstDate : 初デート費用
     * @return
     */
    public List<String> getCostOfFirstDate(final List<String> costOfFirstDate){
        // Same filtering contract as the other profile converters.
        final List<String> list;
        if (costOfFirstDate != null){
            list = new ArrayList<>();
            for (String key : costOfFirstDate){
                final String item = this.getCostOfFirstDate(key);
                if (item != null){
                    list.add(item);
                }
            }
        } else {
            list = null;
        }
        return list;
    }

    public String getCostOfFirstDate(String costOfFirstDate){
        return this.costOfFirstDate.getValue(costOfFirstDate);
    }

    /**
     * Facebook友人数
     * @param facebookFriendsCount : Facebook友人数
     * @return 実際に定義されているFacebook友人数名(170~199名など)のリスト
     */
    public List<String> getFacebookFriendsCount(final List<String> facebookFriendsCount){
        // Null input returns null. Labels that resolve to null are left out of the returned list.
        final List<String> list;
        if (facebookFriendsCount != null){
            list = new ArrayList<>();
            for (String key : facebookFriendsCount){
                final String item = this.getFacebookFriendsCount(key);
                if (item != null){
                    list.add(item);
                }
            }
        } else {
            list = null;
        }
        return list;
    }
    public String getFacebookFriendsCount(final String facebookFriendsCount){
        return this.facebookFriendsCount.getValue(facebookFriendsCount);
    }

    /**
     * Facebook婚姻状況
     * @param fbRelationshipStatus : Facebook婚姻状況
     * @return 実際に定義されているFacebook婚姻状況名(恋人、募集中など)のリスト
     */
    public List<String> getFbRelationshipStatus(final List<String> fbRelationshipStatus){
        // Same drop-on-null loop over relationship status keys.
        final List<String> list;
        if(fbRelationshipStatus != null){
            list = new ArrayList<>();
            for (String key : fbRelationshipStatus){
                final String item = this.getFbRelationshipStatus(key);
                if (item != null){
                    list.add(item);
                }

            }
        } else {
            list = null;
        }
        return list;
    }
    public String getFbRelationshipStatus(final String fbRelationshipStatus){
        return this.fbRelationshipStatus.getValue(fbRelationshipStatus);
    }

    /**
     * 自己紹介
     * @param selfIntroduction : 自己紹介
     * @return 実際に定義されている自己紹介のリスト
     */
    public List<String> getSelfIntroduction(final List<String> selfIntroduction){
        // Unlike the filtered converters, this adds every getValue result, so the list size equals
        // the input size.
        final List<String> list;
        if (selfIntroduction != null) {
            list  = new ArrayList<>();
            for (int i = 0; i < selfIntroduction.size(); i++){
                list.add(this.selfIntroduction.getValue(selfIntroduction.get(i)));
            }
        } else {
            list = null;
        }
        return list;
    }

    /**
     * サブ写真
     * @param subPhoto
     * @return
     */
    public List<String> getSubPhoto(final List<String> subPhoto){
        // One entry per input key, with nulls kept.
        final List<String> list;
        if (subPhoto != null) {
            list = new ArrayList<>();
            for (int i = 0; i < subPhoto.size(); i++){
                list.add(this.subPhoto.getValue(subPhoto.get(i)));
            }
        } else {
            list = null;
        }
        return list;
    }

    /**
     * Wraps each inner table in its own PairListInfo and stores it under the same key. The call
     * requires non-null data, because keySet is called on it. If target already held a key, put
     * replaces that entry.
     */
    private void setPairListMapData(final Map<String, Map<String, String>> data, final Map<String, PairListInfo> target) {
        final Set<String> keySet = data.keySet();
        for (final String key : keySet) {
            target.put(key, new PairListInfo(data.get(key)));
        }
    }

    @Override
    public String toString() {
        // Prints every field, including the keyed maps through HashMap.toString. Because HashMap
        // order is unspecified, the order of categories inside those maps may differ between runs.
        return "MasterInfo{" +
                "version='" + version + '\'' +
                ", versionCode=" + versionCode +
                ", age=" + age +
                ", alcohol=" + alcohol +
                ", annualIncome=" + annualIncome +
                ", bloodType=" + bloodType +
                ", characterAndTypes=" + characterAndTypes +
                ", childFlag=" + childFlag +
                ", costOfFirstDate=" + costOfFirstDate +
                ", country=" + country +
                ", countryArea=" + countryArea +
                ", facebookFriendsCount=" + facebookFriendsCount +
                ", fbRelationshipStatus=" + fbRelationshipStatus +
                ", form=" + form +
                ", height=" + height +
                ", highlight=" + highlight +
                ", holidays=" + holidays +
                ", hopeToMeet=" + hopeToMeet +
                ", inmate=" + inmate +
                ", interestSort=" + interestSort +
                ", language=" + language +
                ", lastLogin=" + lastLogin +
                ", majorNationality=" + majorNationality +
                ", maritalHistory=" + maritalHistory +
                ", nationality=" + nationality +
                ", occupation=" + occupation +
                ", primaryCondition=" + primaryCondition +
                ", privateQuestion=" + privateQuestion +
                ", regist=" + regist +
                ", registDate=" + registDate +
                ", relocate=" + relocate +
                ", schoolEducation=" + schoolEducation +
                ", selfIntroduction=" + selfIntroduction +
                ", sex=" + sex +
                ", sibling=" + sibling +
                ", sociality=" + sociality +
                ", subPhoto=" + subPhoto +
                ", tobacco=" + tobacco +
                ", translateLanguage=" + translateLanguage +
                ", doubleDate=" + doubleDate +
                ", charmPoints=" + charmPoints +
                ", interestCount=" + interestCount +
                ", sort=" + sort +
                ", useInterest=" + useInterest +
                ", spendPoints=" + spendPoints +
                ", availableMessage=" + availableMessage +
                '}';
    }
}
