/*
 * Fills the parent's list, closeList and intentList from a ConditionParamsInfo and the master data
 * held by LoginManager. createListData rebuilds all three: the basic rows and the accordion toggle
 * come first and are copied into closeList, and the detail sections are then appended to list
 * only. Each condition row passes through addRecord, which maps the row's title id to a request
 * code in intentList. Stored condition keys become display labels through master pair lists. The
 * toggle row flips accordionOpen and redraws the list.
 */
package com.bellavia.android.matching.adapter.search;

import android.content.Context;
import android.view.View;

import com.bellavia.android.matching.adapter.profile_edit.AbsConditionListAdapter;
import com.bellavia.spmodel.constant.Sex;
import com.bellavia.spmodel.entity.ConditionParamsInfo;
import com.bellavia.spmodel.entity.PairListInfo;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.util.AccountEntityUtils;
import com.omiai_jp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 検索条件の一覧。閉じているときは基本条件だけ、アコーディオンを開くと詳細条件まで並べる。
 * 行のタイトルIDと遷移先のリクエストコードの対応は intentList に入れる（AbsConditionListAdapter の switch と揃える）。
 */
public class SearchConditionListAdapter extends AbsConditionListAdapter {

    public SearchConditionListAdapter(Context context) {
        super(context);
        // setInfo が来るまでは空の一覧
        this.list = new ArrayList<>();
        this.closeList = new ArrayList<>();
        // Master data is read once, here. If it has not been loaded yet, createListData returns
        // before adding any rows.
        this.masterInfo = LoginManager.getInstance().getMasterInfo();
    }

    public SearchConditionListAdapter(Context context, ConditionParamsInfo info) {
        super(context, info);
        this.list = new ArrayList<>();
        this.closeList = new ArrayList<>();
        this.masterInfo = LoginManager.getInstance().getMasterInfo();
        // This constructor builds the rows at once. The other one leaves the lists empty.
        createListData();
    }

    @Override
    protected void createListData() {
        // Each call starts from new lists and an empty intentList, so running it again does not
        // duplicate rows.
        list = new ArrayList<>();
        closeList = new ArrayList<>();
        intentList.clear();
        // Without either of them the list has no rows at all, not even headers.
        if (info == null || masterInfo == null) {
            return;
        }

        // The partner tag is based on the account's own sex: a male account gets the female tag,
        // and any other value gets the male tag. It is passed to the sibling and charm-point pair
        // lists.
        final boolean isMale = Sex.MALE.equals(AccountEntityUtils.getSex(LoginManager.getInstance().getAccountEntity()));
        final String partnerTag = context.getString(isMale
                ? R.string.SearchConditionListPartnerSexFemaleTag
                : R.string.SearchConditionListPartnerSexMaleTag);

        // ==========
        // 基本条件（閉じているときも表示）
        // ==========
        list.add(createInfoWithHeaderArea(R.string.CommonProfileBasicTitle));
        addRecord(createInfoWithLegDataArea(R.string.CommonProfileAge, info.getBeginAge(), info.getEndAge(), false, false), 1101);
        addRecord(createInfoWithPluralDataArea(R.string.CommonProfileAddress, masterInfo.getJapanArea(nonNull(info.getArea0())), false), 1201);
        addRecord(createInfoWithLegDataArea(R.string.CommonProfileHeight, info.getBeginHeight(), info.getEndHeight(), R.string.SearchConditionListHeightUnselectedTag, false, false), 1102);
        addRecord(createInfoWithPluralDataArea(R.string.CommonProfileFigure, labels(masterInfo.getFormPairList(), info.getForm()), R.string.SearchConditionListFormUnselectedTag), 1202);
        addRecord(createInfoWithPluralDataArea(R.string.CommonProfileOccupation, labels(masterInfo.getOccupationPairList(), info.getOccupation()), R.string.SearchConditionListOccupationUnselectedTag), 1217);
        addRecord(createInfoWithPluralDataArea(R.string.CommonProfileAnnualIncome, labels(masterInfo.getAnnualIncomePairList(), info.getAnnualIncome()), R.string.SearchConditionListAnnualIncomeUnselectedTag), 1218);
        // The toggle row goes straight into list without addRecord, so it gets no request code.
        // Everything added up to this point, toggle included, is then copied into closeList.
        list.add(createInfoWithAccordionHeaderArea(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accordionOpen = !accordionOpen;
                notifyDataSetChanged();
            }
        }));
        // ここまでが閉じているときの行
        closeList.addAll(list);

        // ==========
        // 詳細条件
        // ==========
        list.add(createInfoWithHeaderArea(R.string.SearchConditionIndividualHeaderTitle));
        addRecord(createInfoWithPluralDataArea(R.string.CommonProfileSchoolEducation, labels(masterInfo.getSchoolEducationPairList(), info.getSchoolEducation()), R.string.SearchConditionListSchoolEducationUnselectedTag), 1216);
        addRecord(createInfoWithGroupDataArea(R.string.CommonProfileHometown, getHomeTowns(), 0), 1003);
        // Nationality and language read the list form of the conditions and are mapped through
        // labels like the other rows.
        addRecord(createInfoWithPluralDataArea(R.string.CommonProfileNationality, labels(masterInfo.getNationalityPairList(), info.getNationalitiesAsList()), false), 1203);
        addRecord(createInfoWithPluralDataArea(R.string.CommonProfileLanguage, labels(masterInfo.getLanguagesPairList(), info.getLanguagesAsList()), false), 1204);
        addRecord(createInfoWithPluralDataArea(R.string.CommonProfileRelocate, labels(masterInfo.getRelocatePairList(), info.getRelocate()), R.string.SearchConditionListRelocateUnselectedTag), 1205);
        addRecord(createInfoWithPluralDataArea(R.string.CommonProfileSibling, labels(masterInfo.getSiblingPairList(partnerTag), info.getSibling()), R.string.SearchConditionListSiblingUnselectedTag), 1206);
        addRecord(createInfoWithPluralDataArea(R.string.CommonProfileInmate, labels(masterInfo.getInmatePairList(), info.getInmate()), R.string.SearchConditionListInmateUnselectedTag), 1207);
        addRecord(createInfoWithPluralDataArea(R.string.CommonProfileBloodType, labels(masterInfo.getBloodTypePairList(), info.getBloodType()), R.string.SearchConditionListBloodTypeUnselectedTag), 1208);
        addRecord(createInfoWithPluralDataArea(R.string.CommonProfileMaritalHistory, labels(masterInfo.getMaritalHistoryPairList(), info.getMaritalHistory()), R.string.SearchConditionListMaritalHistoryUnselectedTag), 1209);
        addRecord(createInfoWithPluralDataArea(R.string.CommonProfileChildFlag, labels(masterInfo.getChildFlagPairList(), info.getChildFlag()), R.string.SearchConditionListChildFlagUnselectedTag), 1210);
        addRecord(createInfoWithPluralDataArea(R.string.CommonProfileTobacco, labels(masterInfo.getTobaccoPairList(), info.getTobacco()), R.string.SearchConditionListTobaccoUnselectedTag), 1211);
        addRecord(createInfoWithPluralDataArea(R.string.CommonProfileAlcohol, labels(masterInfo.getAlcoholPairList(), info.getAlcohol()), R.string.SearchConditionListAlcoholUnselectedTag), 1212);

        // 性格・趣味
        list.add(createInfoWithHeaderArea(R.string.CommonProfilePersonalityTitle));
        addRecord(createInfoWithPluralDataArea(R.string.CommonProfileSociability, labels(masterInfo.getSociabilityPairList(), info.getSociability()), false), 1213);
        addRecord(createInfoWithPluralDataArea(R.string.CommonProfileCharacterAndType, labels(masterInfo.getCharacterAndTypesPairList(), info.getCharacterAndTypes()), false), 1214);
        addRecord(createInfoWithPluralDataArea(R.string.CommonProfileCharmPoint, labels(masterInfo.getCharmPointsPairList(partnerTag), info.getCharmPoints()), false), 1215);
        addRecord(createInfoWithPluralDataArea(R.string.CommonProfileHoliday, labels(masterInfo.getHolidaysPairList(), info.getHolidays()), R.string.SearchConditionListHolidayUnselectedTag), 1219);
        // Tastes are shown as the stored strings themselves, with no master lookup.
        addRecord(createInfoWithPluralDataArea(R.string.CommonProfileTastes, nonNull(info.getTastesAsList()), false), 1002);
        addRecord(createInfoWithPluralDataArea(R.string.CommonProfileSelfIntroduction, labels(masterInfo.getSelfIntroductionPairList(), info.getSelfIntroduction()), false), 1227);
        addRecord(createInfoWithPluralDataArea(R.string.SearchConditionListSubPhoto, labels(masterInfo.getSubPhotoPairList(), info.getSubPhoto()), false), 1228);

        // 恋愛・結婚について
        list.add(createInfoWithHeaderArea(R.string.CommonProfileMatchingConditionsTitle));
        addRecord(createInfoWithPluralDataArea(R.string.CommonProfileHopeToMeet, labels(masterInfo.getHopeToMeetPairList(), info.getHopeToMeet()), R.string.SearchConditionListHopeToMeetUnselectedTag), 1220);
        addRecord(createInfoWithPluralDataArea(R.string.CommonProfileDoubleDate, labels(masterInfo.getDoubleDatePairList(), info.getDoubleDate()), R.string.SearchConditionListDoubleDateUnselectedTag), 1221);
        addRecord(createInfoWithPluralDataArea(R.string.CommonProfilePrimaryCondition, labels(masterInfo.getPrimaryConditionPairList(), info.getPrimaryCondition()), R.string.SearchConditionListPrimaryConditionUnselectedTag), 1222);
        addRecord(createInfoWithPluralDataArea(R.string.CommonProfileCostOfFirstDate, labels(masterInfo.getCostOfFirstDatePairList(), info.getCostOfFirstdate()), R.string.SearchConditionListCostOfFirstdateUnselectedTag), 1223);

        // 活動状況（男性はプレミアム機能の印を出す）
        list.add(createInfoWithHeaderArea(R.string.SearchConditionListActivityTitle));
        // The last argument is isMale, which per the section comment adds the premium mark for
        // male accounts.
        addRecord(createInfoWithLegDataArea(R.string.SearchConditionListInterestCount, info.getBeginInterest(), info.getEndInterest(), false, isMale), 1103);
        addRecord(createInfoWithPluralDataArea(R.string.SearchConditionListRegistDate, masterInfo.getRegistDate(nonNull(info.getRegistDate())), isMale), 1302);
        // A null last-login condition is passed as null rather than being looked up in the master
        // data.
        addRecord(createInfoWithSingleDataArea(R.string.SearchConditionListLastLogin, info.getLastLogin() == null ? null : masterInfo.getLastLogin(info.getLastLogin())), 1303);
    }

    private void addRecord(AdapterInfo adapterInfo, int requestCode) {
        list.add(adapterInfo);
        // The key is the title id of the row just added at the end of list. A repeated title id is
        // stored again with the later request code.
        intentList.put(getTitleId(list.size() - 1), requestCode);
    }

    /**
     * 選択肢のキーを表示名にする。"0"（未選択）はそのまま残して、未設定の表示に任せる。
     */
    private List<String> labels(PairListInfo pairList, List<String> keys) {
        // A null key list gives an empty result. A key is kept as-is when it is null, "0", the
        // pair list is null, or the map has no entry for it. For example, keys ["0", "3"] with 3
        // mapped to X give ["0", X].
        List<String> result = new ArrayList<>();
        if (keys == null) {
            return result;
        }
        for (String key : keys) {
            if (key == null || "0".equals(key) || pairList == null || pairList.getMap().get(key) == null) {
                result.add(key);
            } else {
                result.add(pairList.getMap().get(key));
            }
        }
        return result;
    }

    private static List<String> nonNull(List<String> list) {
        // Returns the same list when it is non-null, so callers share it rather than getting a
        // copy.
        return list == null ? new ArrayList<String>() : list;
    }
}
