/*
 * Drives a list of search-condition rows that shows and edits a shared ConditionParamsInfo.
 * Subclasses implement createListData to fill list (and closeList) with AdapterInfo entries made
 * by the createInfoWith* factories, which turn condition values into display strings, and getView
 * inflates a header, accordion header or record row for each entry. A tap on a row goes to
 * createIntentForSelectorActivity, which maps the row's title id through intentList to a numeric
 * code and builds an Intent for the matching selector screen. The result Bundle comes back to
 * setInfoByCode with the same code; it writes into ConditionParamsInfo and then setInfo rebuilds
 * the rows. masterInfo, intentList and info must be populated before rows are built or tapped.
 */
package com.bellavia.android.matching.adapter.profile_edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bellavia.android.matching.activity.profile_edit.FreeInputConditionActivity;
import com.bellavia.android.matching.activity.profile_edit.HomeTownConditionActivity;
import com.bellavia.android.matching.activity.search.SearchConditionSettingCheckBoxActivity;
import com.bellavia.android.matching.activity.search.SearchConditionSettingLegPickerActivity;
import com.bellavia.android.matching.activity.search.SearchConditionSettingRadioButtonActivity;
import com.bellavia.android.matching.fragment.profile_edit.HomeTownConditionFragment;
import com.bellavia.android.matching.util.ConditionUtil;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.android.matching.util.ProfileStringUtils;
import com.bellavia.spmodel.constant.Sex;
import com.bellavia.spmodel.entity.ConditionParamsInfo;
import com.bellavia.spmodel.entity.MasterInfo;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.util.AccountEntityUtils;
import com.omiai_jp.R;

import entity.account.AccountEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Stays abstract because only subclasses know which rows to show and in what order
 * (createListData); the base supplies formatting, view creation and the code-based round trip to
 * the selector screens.
 */
public abstract class AbsConditionListAdapter extends BaseAdapter {
    /**
     * Used only as the log tag when createIntentForSelectorActivity meets a code it has no branch
     * for.
     */
    private static final String TAG = AbsConditionListAdapter.class.getSimpleName();

    /**
     * Used for string lookups, view inflation and building Intents; both constructors set it, so
     * every helper that reads resources depends on it being non-null.
     */
    protected Context context = null;
    /**
     * The full ordered entry list built by createListData; getItem, getView and getTitleId all
     * index into this list, even when the accordion is closed.
     */
    protected List<AdapterInfo> list;

    /**
     * A data row: data is the display string already formatted by a factory, isAttention makes the
     * notification marker visible and isPremium makes the premium image visible in
     * createRecordView.
     */
    protected class RecordInfo {
        boolean isAttention;
        int titleId;
        String data;
        boolean isPremium;

        public RecordInfo(int titleId, String data, boolean isAttention, boolean isPremium) {
            this.isAttention = isAttention;
            this.titleId = titleId;
            this.data = data;
            this.isPremium = isPremium;
        }
    }

    /**
     * Carries the click handler that createAccordionHeaderView attaches to the whole accordion
     * row.
     */
    protected class AccordionHeaderInfo {
        View.OnClickListener listener;

        public AccordionHeaderInfo(View.OnClickListener listener) {
            this.listener = listener;
        }
    }

    /**
     * A section header row; titleId is a string resource shown after a full-width bar prefix.
     */
    protected class HeaderInfo {
        int titleId;

        public HeaderInfo(int titleId) {
            this.titleId = titleId;
        }
    }

    //種別: 1=ヘッダー, 2=アコーディオンヘッダー, 3=レコード
    protected AdapterInfo createInfoWithHeaderArea(final int titleId) {
        // Type 1 must pair with a HeaderInfo, because getView only draws a header when both the
        // type and the payload class match.
        HeaderInfo headerInfo = new HeaderInfo(titleId);
        return new AdapterInfo(1, headerInfo);
    }

    /**
     * Type 2 pairs with AccordionHeaderInfo; the listener is attached as-is, so a null listener
     * gives a row with no click action.
     */
    protected AdapterInfo createInfoWithAccordionHeaderArea(final View.OnClickListener onClickListener) {
        AccordionHeaderInfo headerInfo = new AccordionHeaderInfo(onClickListener);
        return new AdapterInfo(2, headerInfo);
    }

    /**
     * Plain single-value row with no attention marker and no premium image; null or "" both become
     * the no-value label, because StringUtils.isEmpty treats them alike.
     */
    protected AdapterInfo createInfoWithSingleDataArea(final int titleId, final String data) {
        String val = data;
        if (StringUtils.isEmpty(val)) val = getNoValue();
        RecordInfo recordInfo = new RecordInfo(titleId, val, false, false);
        return new AdapterInfo(3, recordInfo);
    }

    /**
     * Passes 0 as the unselected id, and getUnselectedValueById returns "" for 0, so a range built
     * this way never gets the unselected suffix.
     */
    protected AdapterInfo createInfoWithLegDataArea(final int titleId, final String begin, final String end, boolean isAttention, boolean isPremium) {
        return createInfoWithLegDataArea(titleId, begin, end, 0, isAttention, isPremium);
    }

    /**
     * The row text is the converted range plus, when the idUnselected tag is in info's unselect
     * list, a "," and the unselected label; for example an age range gets the suffix only if its
     * tag has been recorded as unselected.
     */
    protected AdapterInfo createInfoWithLegDataArea(final int titleId, final String begin, final String end, final int idUnselected, boolean isAttention, boolean isPremium) {
        RecordInfo recordInfo = new RecordInfo(titleId, getLegValue(begin, end, titleId) + getUnselectedValueById(idUnselected), isAttention, isPremium);
        return new AdapterInfo(3, recordInfo);
    }

    /**
     * Row for a multi-value condition without the unselected suffix; a list whose first element is
     * "0" counts as nothing selected and shows the no-value label.
     */
    protected AdapterInfo createInfoWithPluralDataArea(final int titleId, final List<String> dataList, boolean isPremium) {
        RecordInfo recordInfo = new RecordInfo(titleId, getPluralValue(dataList), false, isPremium);
        return new AdapterInfo(3, recordInfo);
    }

    /**
     * Same as the other plural row, but the text may end with the unselected suffix; attention and
     * premium are always false here.
     */
    protected AdapterInfo createInfoWithPluralDataArea(final int titleId, final List<String> dataList, final int idUnselected) {
        RecordInfo recordInfo = new RecordInfo(titleId, getPluralValue(dataList, idUnselected), false, false);
        return new AdapterInfo(3, recordInfo);
    }

    /**
     * The group text ends with "\r\n" per country, so any unselected suffix is appended after the
     * last country's line.
     */
    protected AdapterInfo createInfoWithGroupDataArea(final int titleId, final List<GroupData> datalist, final int idUnselected) {
        RecordInfo recordInfo = new RecordInfo(titleId, getGroupValue(datalist) + getUnselectedValueById(idUnselected), false, false);
        return new AdapterInfo(3, recordInfo);
    }

    /**
     * Reads the ten fixed hometown slots 0 to 9 from info in order and keeps only those whose
     * country code is set; for example, if only slots 0 and 3 have codes, the result has two
     * entries in that order. Needs info and masterInfo to be set.
     */
    public List<AbsConditionListAdapter.GroupData> getHomeTowns() {
        List<GroupData> list = new ArrayList<>();
        List<GroupData> tmpList = new ArrayList<>();
        tmpList.add(getGroupData(info.getHometown0(), info.getHometownArea0()));
        tmpList.add(getGroupData(info.getHometown1(), info.getHometownArea1()));
        tmpList.add(getGroupData(info.getHometown2(), info.getHometownArea2()));
        tmpList.add(getGroupData(info.getHometown3(), info.getHometownArea3()));
        tmpList.add(getGroupData(info.getHometown4(), info.getHometownArea4()));
        tmpList.add(getGroupData(info.getHometown5(), info.getHometownArea5()));
        tmpList.add(getGroupData(info.getHometown6(), info.getHometownArea6()));
        tmpList.add(getGroupData(info.getHometown7(), info.getHometownArea7()));
        tmpList.add(getGroupData(info.getHometown8(), info.getHometownArea8()));
        tmpList.add(getGroupData(info.getHometown9(), info.getHometownArea9()));

        // getGroupData returns null for a slot with no country code, and dropping those here keeps
        // nulls out of getGroupValue, which reads every element.
        for (int i = 0; i < tmpList.size(); i++) {
            if (tmpList.get(i) != null) {
                list.add(tmpList.get(i));
            }
        }

        return list;
    }

    /**
     * Returns null when the code is null or "", so callers must filter it; otherwise the country
     * name and area names are resolved through masterInfo from the code and the raw area list.
     */
    protected GroupData getGroupData(String countryCode, List<String> areas) {
        GroupData groupData = null;
        if (countryCode != null && !"".equals(countryCode)) {
            groupData = new GroupData();
            groupData.setCountry(masterInfo.getCountry(countryCode));
            groupData.setArea(masterInfo.getArea(countryCode, areas));
        }

        return groupData;
    }

    @Override
    public int getCount() {
        // When the accordion is closed only closeList's size is used; the visible rows are still
        // the first closeList.size() entries of list, since getView and getItem read list by
        // position.
        int listCount = list.size();
        if (!accordionOpen) {
            listCount = closeList.size();
        }
        return listCount;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever createListData reorders or resizes
        // the list.
        return position;
    }

    /**
     * Tagged entry: type 1 is a header, 2 an accordion header, 3 a record, and dataByType must be
     * HeaderInfo, AccordionHeaderInfo or RecordInfo to match; getTitleId assumes type 3 and casts
     * without checking.
     */
    public static class AdapterInfo {
        int type;
        Object dataByType;

        public AdapterInfo(int type, Object dataByType) {
            this.type = type;
            this.dataByType = dataByType;
        }
    }

    protected String getNoValue() {
        // Shown wherever a condition has no value: empty single values, empty or "0"-led lists,
        // empty group lists, and as the radio substitute for "0".
        return getStringById(R.string.SearchConditionListNoValue);
    }

    /**
     * An id of 0 returns null instead of asking resources, so 0 can mean "no resource" for callers
     * such as getUnselectedValueById and createRecordView.
     */
    protected String getStringById(final int id) {
        String ret = null;
        if (id != 0) {
            ret = context.getResources().getString(id);
        }
        return ret;
    }

    /**
     * Builds the suffix for a row whose condition is marked unselected: it returns "," plus the
     * unselected label when id is non-zero and the tag string for id is in info's unselect list,
     * otherwise "". Example: if the form tag is in the list, passing its id yields "," followed by
     * the label.
     */
    protected String getUnselectedValueById(final int id) {
        String ret = "";
        // Checking id first means id 0 never reaches the lookup or the contains call.
        if ((id != 0) && (info.getUnselect().contains(getStringById(id)))) {
            ret = "," + getStringById(R.string.SearchConditionIndividualListUnselectedValue);
        }
        return ret;
    }

    protected String getLegValue(final String begin, final String end, final int titleId) {
        // Only the age row uses the age-specific conversion; every other range row, such as height
        // or interest, uses the general one.
        if (titleId == R.string.CommonProfileAge) {
            return ConditionUtil.convertForAgeLegData(context, begin, end);
        }
        return ConditionUtil.convertForLegData(context, begin, end);
    }

    protected String getPluralValue(final List<String> dataList) {
        // Only the first element is checked: an empty list, or a first element that is null or
        // "0", means nothing chosen; dataList itself must not be null, since isEmpty is called on
        // it.
        if (!dataList.isEmpty() && (dataList.get(0) != null && !dataList.get(0).equals("0"))) {
            return ProfileStringUtils.getConcatValue(dataList);
        } else {
            return getNoValue();
        }
    }

    /**
     * Rules traced in order: an empty list whose tag is not marked unselected shows no value; with
     * the tag marked, an empty list or a list led by "0" also shows no value; otherwise a "0"-led
     * list shows no value and any other list shows the joined values plus the suffix. So the
     * unselected suffix only appears after at least one real value.
     */
    protected String getPluralValue(final List<String> dataList, final int unSelectedTitleId) {
        if (dataList.isEmpty() && !info.getUnselect().contains(getStringById(unSelectedTitleId))) {
            return getNoValue();
        }

        // Keeps a marked but empty or "0"-led selection from showing the suffix alone or reaching
        // dataList.get(0) on an empty list.
        if (unSelectedTitleId != 0 && info.getUnselect().contains(getStringById(unSelectedTitleId))) {
            if (dataList.isEmpty()) {
                return getNoValue();
            } else if (dataList.get(0) != null && dataList.get(0).equals("0")) {
                return getNoValue();
            }
        }
        // Reached only with a non-empty list, because both empty cases above have already
        // returned.
        if (dataList.get(0) != null && dataList.get(0).equals("0")) {
            return getNoValue();
        } else {
            return ProfileStringUtils.getConcatValue(dataList) + getUnselectedValueById(unSelectedTitleId);
        }
    }

    /**
     * Each group becomes "country:areas\r\n", with areas formatted by the single-argument
     * getPluralValue, so a country with no chosen areas shows the no-value label after the colon;
     * two groups give "C1:a\r\nC2:b\r\n", trailing line break included. Null or empty input shows
     * just the no-value label.
     */
    protected String getGroupValue(final List<GroupData> dataList) {
        String result = "";
        if (dataList == null || dataList.size() == 0) {
            return getNoValue();
        }
        if (dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                result = result.concat(dataList.get(i).getCountry() + ":" + getPluralValue(dataList.get(i).getArea()) + "\r\n");
            }
        }

        return result;
    }

    @Override
    public AdapterInfo getItem(int position) {
        // Reads list, not closeList, even while the accordion is closed.
        AdapterInfo adapterInfo = list.get(position);
        return adapterInfo;
    }

    /**
     * A new view is inflated on every call, so the header never reuses a recycled view and the
     * title is always set from scratch.
     */
    protected View createHeaderView(HeaderInfo headerInfo) {
        View retView;

        retView = View.inflate(context, R.layout.adapter_item_search_condition_list_header, null);
        // The full-width bar is prepended to every section title.
        final String BOLD_HEAD = "｜";
        String title = BOLD_HEAD + context.getResources().getString(headerInfo.titleId);
        TextView textTitle = (TextView) retView.findViewById(R.id.item_title);
        textTitle.setText(title);
        // Leaves the header row with no click handler, so tapping a section title runs nothing
        // registered here.
        retView.setOnClickListener(null);

        return retView;
    }

    /**
     * The icon's selected state copies accordionOpen at the moment the row is drawn, so after the
     * flag changes the list must be redrawn (for example through notifyDataSetChanged) for the
     * icon to follow.
     */
    protected View createAccordionHeaderView(AccordionHeaderInfo headerInfo) {
        View retView = View.inflate(context, R.layout.adapter_item_search_condition_list_accordion_header, null);

        ImageButton ib = (ImageButton) retView.findViewById(R.id.item_icon);

        ib.setSelected(accordionOpen);
        // The whole row, not just the icon, runs the entry's listener.
        retView.setOnClickListener(headerInfo.listener);

        return retView;
    }

    /**
     * Markers are only ever made visible, never hidden; this works because each call inflates a
     * fresh row, so the markers start from the layout's own visibility.
     */
    protected View createRecordView(RecordInfo recordInfo) {
        View retView;

        retView = View.inflate(context, R.layout.adapter_item_search_condition_list_row, null);

        TextView textTitle = (TextView) retView.findViewById(R.id.item_title);
        // Goes through getStringById, so a titleId of 0 sets a null title instead of looking up a
        // resource.
        textTitle.setText(getStringById(recordInfo.titleId));
        TextView textValue = (TextView) retView.findViewById(R.id.item_value);
        textValue.setText(recordInfo.data);

        if (recordInfo.isAttention) {
            retView.findViewById(R.id.item_notification).setVisibility(View.VISIBLE);
        }

        if (recordInfo.isPremium) {
            retView.findViewById(R.id.premium_image).setVisibility(View.VISIBLE);
        }

        return retView;
    }

    /**
     * A country display name and its area names, as resolved by getGroupData and rendered line by
     * line in getGroupValue.
     */
    public static class GroupData {
        String country;
        List<String> area;

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }

    /**
     * Only valid for record rows, because the payload is cast to RecordInfo; calling it on a
     * header position throws ClassCastException.
     */
    public int getTitleId(int position) {
        AdapterInfo adapterInfo = getItem(position);
        return ((RecordInfo) adapterInfo.dataByType).titleId;
    }

    /**
     * Looks up the request code registered for the row's title; if the title is not a key in
     * intentList, unboxing the null result throws NullPointerException, so subclasses must
     * register every tappable record title.
     */
    public int getIntentList(int position) {
        int code = intentList.get(getTitleId(position));
        return code;
    }

    /**
     * Turns a tapped row into an Intent: the code from intentList picks the selector screen, the
     * current values come from info and the choices from masterInfo. The same codes are expected
     * back in setInfoByCode. An unknown code is logged and null is returned, so callers must
     * handle a null Intent.
     */
    public Intent createIntentForSelectorActivity(int position) {
        // The tap position counts one leading header row, so tapping position 3 reads list entry
        // 2; if a subclass adds more leading rows, the mapping shifts.
        position = position - 1;  //ヘッダーがあるからitemの１個目から始まる
        int code = getIntentList(position);
        int titleId = getTitleId(position);

        Intent intent;
        // This local shadows the field but is the same object, since getInfo returns the field.
        ConditionParamsInfo info = getInfo();
        final String MALE_TAG = context.getString(R.string.SearchConditionListPartnerSexMaleTag);
        final String FEMALE_TAG = context.getString(R.string.SearchConditionListPartnerSexFemaleTag);
        // Starts as the male tag; cases 1103, 1206 and 1215 switch it to the female tag when the
        // logged-in account is male, which selects which master list is offered.
        String loginTag = MALE_TAG;

        switch(code) {
            case 1002:
                // The cast assumes getTastesAsList returns an ArrayList, because the free-input
                // screen takes an ArrayList.
                ArrayList<String> tastesList = (ArrayList<String>) info.getTastesAsList();
                intent = FreeInputConditionActivity.createIntent(context, titleId, R.string.SearchConditionFreeInputHintShop, tastesList);
                break;
            case 1101:
                // The age picker passes false for both trailing flags, unlike height, which
                // enables the extra option and passes the current unselected state.
                intent = SearchConditionSettingLegPickerActivity.createIntent(context, titleId ,masterInfo.getAgePairList(), info.getBeginAge(), info.getEndAge(), false, false);
                break;
            case 1102:
                List<String> unselected = info.getUnselect();
                String heightTag = context.getString(R.string.SearchConditionListHeightUnselectedTag);
                // The last argument is true when the height tag is already in unselect, so the
                // picker opens with that option as currently stored; setPikerResultData reads it
                // back.
                intent = SearchConditionSettingLegPickerActivity.createIntent(context, titleId ,masterInfo.getHeightPairList(), info.getBeginHeight(), info.getEndHeight(), true, unselected.contains(heightTag));
                break;
            case 1103:
                final AccountEntity accountEntity = LoginManager.getInstance().getAccountEntity();
                // The interest pair list uses the female tag when the account is male, and the
                // male tag otherwise.
                if (AccountEntityUtils.getSex(accountEntity).equals(Sex.MALE)) {
                    loginTag = FEMALE_TAG;
                }
                intent = SearchConditionSettingLegPickerActivity.createIntent(context, titleId, masterInfo.getInterestCountPairList(loginTag), info.getBeginInterest(), info.getEndInterest(), false, false);
                break;
            case 1003:
                // Hometowns go to their own screen as parallel lists, country codes and
                // per-country area lists; the result comes back as HomeTownData for code 1003.
                ArrayList<String> list = (ArrayList<String>) info.getHomeTownAsList();
                ArrayList<List<String>> areaList = info.getHomeTownAreaAsList();
                intent = HomeTownConditionActivity.createIntent(context ,list, areaList);
                break;
            case 1201:
                // The non-register variant is used here, so no unselected flag is sent and
                // setCheckBoxResultData calls no setUnSelectItem for 1201.
                intent = SearchConditionSettingCheckBoxActivity.createIntentNonRegister(context, titleId, masterInfo.getJapanAreaPairList(), (ArrayList<String>) info.getArea0(), 10);
                break;
            case 1202:
                unselected = info.getUnselect();
                String bodyTypeTag = context.getString(R.string.SearchConditionListFormUnselectedTag);
                // The pattern used by every checkbox condition that has an unselected tag: pass
                // true plus whether that tag is currently in unselect; the screen returns the
                // choice as bundle_key_non_register_checked, which setUnSelectItem stores.
                intent = SearchConditionSettingCheckBoxActivity.createIntentNonFreeInput(context, titleId, masterInfo.getFormPairList(), (ArrayList<String>) info.getForm(), 10, true, unselected.contains(bodyTypeTag));
                break;
            case 1203:
                intent = SearchConditionSettingCheckBoxActivity.createIntentNonRegister(context, titleId, masterInfo.getNationalityPairList(), (ArrayList<String>) info.getNationalitiesAsList(), 10);
                break;
            case 1204:
                intent = SearchConditionSettingCheckBoxActivity.createIntentNonRegister(context, titleId, masterInfo.getLanguagesPairList(), (ArrayList<String>) info.getLanguagesAsList(), 10);
                break;
            case 1205:
                unselected = info.getUnselect();
                String relocateTag = context.getString(R.string.SearchConditionListRelocateUnselectedTag);
                intent = SearchConditionSettingCheckBoxActivity.createIntentNonFreeInput(context, titleId, masterInfo.getRelocatePairList(), (ArrayList<String>) info.getRelocate(), 10, true, unselected.contains(relocateTag));
                break;
            case 1206:
                unselected = info.getUnselect();
                String siblingTag = context.getString(R.string.SearchConditionListSiblingUnselectedTag);
                // Same account check as 1103, so the male account sees the female-tag sibling
                // list.
                if (AccountEntityUtils.getSex(LoginManager.getInstance().getAccountEntity()).equals(Sex.MALE)) {
                    loginTag = FEMALE_TAG;
                }
                intent = SearchConditionSettingCheckBoxActivity.createIntentNonFreeInput(context, titleId, masterInfo.getSiblingPairList(loginTag), (ArrayList<String>) info.getSibling(), 10, true, unselected.contains(siblingTag));
                break;
            case 1207:
                unselected = info.getUnselect();
                String inmateTag = context.getString(R.string.SearchConditionListInmateUnselectedTag);
                intent = SearchConditionSettingCheckBoxActivity.createIntentNonFreeInput(context, titleId, masterInfo.getInmatePairList(), (ArrayList<String>) info.getInmate(), 10, true, unselected.contains(inmateTag));
                break;
            case 1208:
                unselected = info.getUnselect();
                String bloodTag = context.getString(R.string.SearchConditionListBloodTypeUnselectedTag);
                intent = SearchConditionSettingCheckBoxActivity.createIntentNonFreeInput(context, titleId, masterInfo.getBloodTypePairList(), (ArrayList<String>) info.getBloodType(), 10, true, unselected.contains(bloodTag));
                break;
            case 1209:
                unselected = info.getUnselect();
                String maritalHistoryTag = context.getString(R.string.SearchConditionListMaritalHistoryUnselectedTag);
                intent = SearchConditionSettingCheckBoxActivity.createIntentNonFreeInput(context, titleId, masterInfo.getMaritalHistoryPairList(), (ArrayList<String>) info.getMaritalHistory(), 10, true, unselected.contains(maritalHistoryTag));
                break;
            case 1210:
                unselected = info.getUnselect();
                String childFlagTag = context.getString(R.string.SearchConditionListChildFlagUnselectedTag);
                intent = SearchConditionSettingCheckBoxActivity.createIntentNonFreeInput(context, titleId, masterInfo.getChildFlagPairList(), (ArrayList<String>) info.getChildFlag(), 10, true, unselected.contains(childFlagTag));
                break;
            case 1211:
                unselected = info.getUnselect();
                String tobaccoTag = context.getString(R.string.SearchConditionListTobaccoUnselectedTag);
                intent = SearchConditionSettingCheckBoxActivity.createIntentNonFreeInput(context, titleId, masterInfo.getTobaccoPairList(), (ArrayList<String>) info.getTobacco(), 10, true, unselected.contains(tobaccoTag));
                break;
            case 1212:
                unselected = info.getUnselect();
                String alcoholTag = context.getString(R.string.SearchConditionListAlcoholUnselectedTag);
                intent = SearchConditionSettingCheckBoxActivity.createIntentNonFreeInput(context, titleId, masterInfo.getAlcoholPairList(), (ArrayList<String>) info.getAlcohol(), 10, true, unselected.contains(alcoholTag));
                break;
            case 1213:
                intent = SearchConditionSettingCheckBoxActivity.createIntentNonRegister(context, titleId, masterInfo.getSociabilityPairList(), (ArrayList<String>) info.getSociability(), 10);
                break;
            case 1214:
                intent = SearchConditionSettingCheckBoxActivity.createIntentNonRegister(context, titleId, masterInfo.getCharacterAndTypesPairList(), (ArrayList<String>) info.getCharacterAndTypes(), 10);
                break;
            case 1215:
                if (AccountEntityUtils.getSex(LoginManager.getInstance().getAccountEntity()).equals(Sex.MALE)) {
                    loginTag = FEMALE_TAG;
                }
                intent = SearchConditionSettingCheckBoxActivity.createIntentNonRegister(context, titleId, masterInfo.getCharmPointsPairList(loginTag), (ArrayList<String>) info.getCharmPoints(), 10);
                break;
            case 1216:
                unselected = info.getUnselect();
                String schoolEducationTag = context.getString(R.string.SearchConditionListSchoolEducationUnselectedTag);
                // Uses the full createIntent so the stored free text from getSchoolEducationText
                // is passed; setCheckBoxResultData writes the returned bundle_key_free_input_text
                // back into the same field.
                intent = SearchConditionSettingCheckBoxActivity.createIntent(context, titleId, masterInfo.getSchoolEducationPairList(), (ArrayList<String>) info.getSchoolEducation(),10, true, unselected.contains(schoolEducationTag), info.getSchoolEducationText(), true, false);
                break;
            case 1217:
                unselected = info.getUnselect();
                String occupationTag = context.getString(R.string.SearchConditionListOccupationUnselectedTag);
                // Unlike the other checkbox cases, the count argument here is the size of the
                // occupation pair map, not 10.
                intent = SearchConditionSettingCheckBoxActivity.createIntentNonFreeInput(context, titleId, masterInfo.getOccupationPairList(), (ArrayList<String>) info.getOccupation(), masterInfo.getOccupationPairList().getMap().size(), true, unselected.contains(occupationTag));
                break;
            case 1218:
                unselected = info.getUnselect();
                String anualIncomeTag = context.getString(R.string.SearchConditionListAnnualIncomeUnselectedTag);
                intent = SearchConditionSettingCheckBoxActivity.createIntentNonFreeInput(context, titleId, masterInfo.getAnnualIncomePairList(), (ArrayList<String>) info.getAnnualIncome(), 10, true, unselected.contains(anualIncomeTag));
                break;
            case 1219:
                intent = SearchConditionSettingCheckBoxActivity.createIntentNonRegister(context, titleId, masterInfo.getHolidaysPairList(), (ArrayList<String>) info.getHolidays(), 10);
                break;
            case 1220:
                unselected = info.getUnselect();
                String hopeToMeetTag = context.getString(R.string.SearchConditionListHopeToMeetUnselectedTag);
                intent = SearchConditionSettingCheckBoxActivity.createIntentNonFreeInput(context, titleId, masterInfo.getHopeToMeetPairList(), (ArrayList<String>) info.getHopeToMeet(), 10, true, unselected.contains(hopeToMeetTag));
                break;
            case 1221:
                unselected = info.getUnselect();
                String doubleDateTag = context.getString(R.string.SearchConditionListDoubleDateUnselectedTag);
                intent = SearchConditionSettingCheckBoxActivity.createIntentNonFreeInput(context, titleId, masterInfo.getDoubleDatePairList(), (ArrayList<String>) info.getDoubleDate(), 10, true, unselected.contains(doubleDateTag));
                break;
            case 1222:
                unselected = info.getUnselect();
                String primaryConditionTag = context.getString(R.string.SearchConditionListPrimaryConditionUnselectedTag);
                intent = SearchConditionSettingCheckBoxActivity.createIntentNonFreeInput(context, titleId, masterInfo.getPrimaryConditionPairList(), (ArrayList<String>) info.getPrimaryCondition(), 10, true, unselected.contains(primaryConditionTag));
                break;
            case 1223:
                unselected = info.getUnselect();
                String costOfFirstdateTag = context.getString(R.string.SearchConditionListCostOfFirstdateUnselectedTag);
                intent = SearchConditionSettingCheckBoxActivity.createIntentNonFreeInput(context, titleId, masterInfo.getCostOfFirstDatePairList(), (ArrayList<String>) info.getCostOfFirstdate(), 10, true, unselected.contains(costOfFirstdateTag));
                break;
            case 1224:
                intent = SearchConditionSettingCheckBoxActivity.createIntentNonRegister(context, titleId, masterInfo.getFacebookFriendsCountPairList(), (ArrayList<String>) info.getFacebookFriendsCount(), 10);
                break;
            case 1225:
                intent = SearchConditionSettingCheckBoxActivity.createIntentNonRegister(context, titleId, masterInfo.getFbRelationshipStatusPairList(), (ArrayList<String>) info.getFbRelationshipStatus(), 10);
                break;
            case 1226:
                intent = SearchConditionSettingCheckBoxActivity.createIntentNonRegister(context, titleId, masterInfo.getUseInterestPairList(), (ArrayList<String>) info.getUseInterest(), 10);
                break;
            case 1227:
                intent = SearchConditionSettingCheckBoxActivity.createIntentNonRegister(context, titleId, masterInfo.getSelfIntroductionPairList(), (ArrayList<String>) info.getSelfIntroduction(), 10);
                break;
            case 1228:
                intent = SearchConditionSettingCheckBoxActivity.createIntentNonRegister(context, titleId, masterInfo.getSubPhotoPairList(), (ArrayList<String>) info.getSubPhoto(), 10);
                break;
            case 1229:
                intent = SearchConditionSettingCheckBoxActivity.createIntentNonRegister(context, titleId, masterInfo.getAvailableMessagePairList(), (ArrayList<String>) info.getAvailableMessage(), 10);
                break;
            case 1230:
                // Full createIntent with an empty free text and no unselected flag; the result is
                // stored without premium checks for 1230.
                intent = SearchConditionSettingCheckBoxActivity.createIntent(context, titleId, masterInfo.getSpecialMessageSendPairList(), (ArrayList<String>) info.getSpecialMessageSend(),10, false, false, "", false, true);
                break;
            case 1302:
                // Requires getRegistDate to be non-empty with a numeric first element, since
                // Integer.valueOf runs on it; the substitute map makes "0" display as the no-value
                // label.
                intent = SearchConditionSettingRadioButtonActivity.createSubstituteIntent(context, titleId, masterInfo.getRegistDatePairList(), Integer.valueOf(info.getRegistDate().get(0)), getSubstituteMap());
                break;
            case 1303:
                // An empty or missing last-login value becomes 0 instead of being parsed; a
                // non-numeric value would still throw NumberFormatException.
                int lastLogin = 0;
                if (StringUtils.isNotEmpty(info.getLastLogin())) {
                    lastLogin = Integer.valueOf(info.getLastLogin());
                }
                intent = SearchConditionSettingRadioButtonActivity.createIntent(context, titleId, masterInfo.getLastLoginPairList(), lastLogin);
                break;
            default:
                // Codes without a branch land here and the method returns null.
                LogUtils.d(TAG, "illegal code :" + code);
                intent = null;
                break;
        }
        return intent;
    }

    /**
     * Called by the result handlers when a male account without premium tries to store interest
     * (1103), available-message (1229) or registration-date (1302) results; the value is then not
     * saved.
     */
    public interface PremiumDialogListener {
        void showDialog();
    }

    /**
     * The condition set every row is built from and every result is written into; setInfo replaces
     * it and rebuilds rows.
     */
    protected ConditionParamsInfo info;
    /**
     * Only its size is used here, as the row count while the accordion is closed.
     */
    protected List<AdapterInfo> closeList;
    /**
     * Starts closed; getCount and createAccordionHeaderView read it, and nothing in this class
     * changes it.
     */
    protected boolean accordionOpen = false;
    /**
     * Maps a record row's title resource id to the request code that drives both switches; it
     * starts empty and must be filled before rows are tapped.
     */
    protected Map<Integer, Integer> intentList = new HashMap<>();
    /**
     * Not assigned in this class; it must be set before getGroupData, getHomeTowns or
     * createIntentForSelectorActivity run, since all of them dereference it.
     */
    protected MasterInfo masterInfo;

    public ConditionParamsInfo getInfo() {
        return info;
    }

    /**
     * Every change goes through here so the rows are always rebuilt from the latest info before
     * the list is told to redraw.
     */
    public void setInfo(ConditionParamsInfo info) {
        this.info = info;
        createListData();
        notifyDataSetChanged();
    }

    /**
     * Must fill list (and closeList when the accordion is used) from info; it runs on each
     * setInfo, so it has to rebuild from scratch instead of appending.
     */
    protected abstract void createListData();

    /**
     * Applies a selector result to info using the same code that opened the screen, then
     * republishes it through setInfo. Codes without a case are ignored and nothing is rebuilt.
     * When a premium check blocks a change, the inner handler returns early but setInfo here still
     * runs, rebuilding rows from the unchanged info.
     */
    public void setInfoByCode(ConditionParamsInfo info,Bundle data,int code, PremiumDialogListener listener) {
        switch (code) {
            case 1002:
                // The free-input screen returns its list under bundle_result_data; the unchecked
                // cast assumes an ArrayList of strings.
                ArrayList<String> list = (ArrayList<String>)data.getSerializable("bundle_result_data");
                info.setTastesAsList(list);
                setInfo(info);
                break;
            case 1302:
            case 1303:
                setRadioResultData(data, code, info, listener);
                setInfo(info);
                break;
            case 1101:
            case 1102:
            case 1103:
                setPikerResultData(data, code, info, listener);
                setInfo(info);
                break;
            case 1003:
                // The hometown screen returns a HomeTownData object under the same key; its two
                // lists replace both the country and area lists together so they stay aligned.
                HomeTownConditionFragment.HomeTownData homeTownData = (HomeTownConditionFragment.HomeTownData) data.getSerializable("bundle_result_data");
                info.setHomeTownAsList(homeTownData.homeTownList);
                info.setHomeTownAreaAsList(homeTownData.homeTownAreaList);
                setInfo(info);
                break;
            case 1201:
            case 1202:
            case 1203:
            case 1204:
            case 1205:
            case 1206:
            case 1207:
            case 1208:
            case 1209:
            case 1210:
            case 1211:
            case 1212:
            case 1213:
            case 1214:
            case 1215:
            case 1216:
            case 1217:
            case 1218:
            case 1219:
            case 1220:
            case 1221:
            case 1222:
            case 1223:
            case 1224:
            case 1225:
            case 1226:
            case 1227:
            case 1228:
            case 1229:
            case 1230:
                setCheckBoxResultData(data, code, info, listener);
                setInfo(info);
                break;
        }
    }

    /**
     * Lets the radio screen show the no-value label for the stored value "0".
     */
    private HashMap<String, String> getSubstituteMap() {
        final String VALUE_SUBSTITUTE = "0";
        HashMap<String, String> vMap = new HashMap<>();
        vMap.put(VALUE_SUBSTITUTE, getNoValue());
        return vMap;
    }

    /**
     * Reads the picker result: begin and end are null when their keys are missing, and both flags
     * default to false. It then writes the range for the code. Only height uses the flags, and
     * interest is subject to the premium check.
     */
    private void setPikerResultData(Bundle data, int code, ConditionParamsInfo info, PremiumDialogListener listener) {
        String from = null;
        if (data.containsKey("bundle_key_begin_value")) {
            from = data.getString("bundle_key_begin_value");
        }
        String to = null;
        if (data.containsKey("bundle_key_end_value")) {
            to = data.getString("bundle_key_end_value");
        }

        boolean isNonAskChecked = false;
        if (data.containsKey("bundle_key_non_ask_checked")) {
            isNonAskChecked = data.getBoolean("bundle_key_non_ask_checked", false);
        }

        boolean isNonRegister = false;
        if (data.containsKey("bundle_key_non_register_checked")) {
            isNonRegister = data.getBoolean("bundle_key_non_register_checked", false);
        }

        switch (code) {
            case 1101:
                info.setBeginAge(from);
                info.setEndAge(to);
                break;
            case 1102:
                info.setBeginHeight(from);
                info.setEndHeight(to);
                // When the non-ask box is checked the height tag is removed; otherwise the
                // non-register choice decides whether it is added or removed.
                if (isNonAskChecked) {
                    //非表示の場合
                    if (info.getUnselect().contains(context.getString(R.string.SearchConditionListHeightUnselectedTag))) {
                        info.removeUnselect(context.getString(R.string.SearchConditionListHeightUnselectedTag));
                    }
                } else {
                    //非表示ではない場合
                    setUnSelectItem(isNonRegister, R.string.SearchConditionListHeightUnselectedTag, info);
                }
                break;
            case 1103:
                final AccountEntity accountEntity = LoginManager.getInstance().getAccountEntity();
                // Blocks the change for a male account without premium; with a null listener the
                // check is skipped and the range is stored.
                if (listener != null && AccountEntityUtils.getSex(accountEntity).equals(Sex.MALE) && !accountEntity.summary.hasPremium) {
                    listener.showDialog();
                    return;
                }
                info.setBeginInterest(from);
                info.setEndInterest(to);
                break;
        }
    }


    /**
     * Normalises the checked list (drops "0", sorts), stores it into the field chosen by code and,
     * for conditions with an unselected tag, records the non-register choice. A missing list key
     * leaves list null, and that null is stored as-is.
     */
    private void setCheckBoxResultData(Bundle data, int code, ConditionParamsInfo info, PremiumDialogListener listener) {
        ArrayList<String> list = null;
        if (data.containsKey("bundle_key_checked_list")) {
            list = data.getStringArrayList("bundle_key_checked_list");
        }

        boolean isNonRegister = false;
        if (data.containsKey("bundle_key_non_register_checked")) {
            isNonRegister = data.getBoolean("bundle_key_non_register_checked", false);
        }

        String freeInputText = null;
        if (data.containsKey("bundle_key_free_input_text")) {
            freeInputText = data.getString("bundle_key_free_input_text");
        }

        //未選択要素("0")は除外する
        if (list != null && list.contains("0")) {
            // List.remove(Object) drops only the first "0"; for example ["0","3"] becomes ["3"].
            list.remove("0");
        }

        //アスキーコード順に並べ替え
        if (list != null) {
            // Natural String order, not numeric: ["10","2"] sorts to ["10","2"], because "1" comes
            // before "2".
            Collections.sort(list);
        }

        switch (code) {
            // Area results imply a country, so a default country is filled in when none is set
            // yet.
            case 1201:
                //国が未指定なら既定の国を設定する
                if (StringUtils.isEmpty(info.getCountry0())) {
                    info.setCountry0(context.getString(R.string.CommonDefaultCountry));
                }
                info.setArea0(list);
                setInfo(info);
                break;
            case 1203:
                info.setNationalitiesAsList(list);
                setInfo(info);
                break;
            case 1204:
                info.setLanguagesAsList(list);
                setInfo(info);
                break;
            case 1202:
                info.setForm(list);
                setUnSelectItem(isNonRegister, R.string.SearchConditionListFormUnselectedTag, info);
                setInfo(info);
                break;
            case 1205:
                info.setRelocate(list);
                setUnSelectItem(isNonRegister, R.string.SearchConditionListRelocateUnselectedTag, info);
                setInfo(info);
                break;
            case 1206:
                info.setSibling(list);
                setUnSelectItem(isNonRegister, R.string.SearchConditionListSiblingUnselectedTag, info);
                setInfo(info);
                break;
            case 1207:
                info.setInmate(list);
                setUnSelectItem(isNonRegister, R.string.SearchConditionListInmateUnselectedTag, info);
                setInfo(info);
                break;
            case 1208:
                info.setBloodType(list);
                setUnSelectItem(isNonRegister, R.string.SearchConditionListBloodTypeUnselectedTag, info);
                setInfo(info);
                break;
            case 1209:
                info.setMaritalHistory(list);
                setUnSelectItem(isNonRegister, R.string.SearchConditionListMaritalHistoryUnselectedTag, info);
                setInfo(info);
                break;
            case 1210:
                info.setChildFlag(list);
                setUnSelectItem(isNonRegister, R.string.SearchConditionListChildFlagUnselectedTag, info);
                setInfo(info);
                break;
            case 1211:
                info.setTobacco(list);
                setUnSelectItem(isNonRegister, R.string.SearchConditionListTobaccoUnselectedTag, info);
                setInfo(info);
                break;
            case 1212:
                info.setAlcohol(list);
                setUnSelectItem(isNonRegister, R.string.SearchConditionListAlcoholUnselectedTag, info);
                setInfo(info);
                break;
            case 1213:
                // Written through setSociality, while the intent side read the current values
                // through getSociability.
                info.setSociality(list);
                setInfo(info);
                break;
            case 1214:
                info.setCharacterAndTypes(list);
                setInfo(info);
                break;
            case 1215:
                info.setCharmPoints(list);
                setInfo(info);
                break;
            case 1216:
                info.setSchoolEducation(list);
                info.setSchoolEducationText(freeInputText);
                setUnSelectItem(isNonRegister, R.string.SearchConditionListSchoolEducationUnselectedTag, info);
                setInfo(info);
                break;
            case 1217:
                info.setOccupation(list);
                setUnSelectItem(isNonRegister, R.string.SearchConditionListOccupationUnselectedTag, info);
                setInfo(info);
                break;
            case 1218:
                info.setAnnualIncome(list);
                setUnSelectItem(isNonRegister, R.string.SearchConditionListAnnualIncomeUnselectedTag, info);
                setInfo(info);
                break;
            case 1219:
                info.setHolidays(list);
                // Unlike createIntentForSelectorActivity, which sends no unselected flag for
                // holidays, this case still updates the holiday tag from isNonRegister, which is
                // false when the key is absent, so the tag is then removed.
                setUnSelectItem(isNonRegister, R.string.SearchConditionListHolidayUnselectedTag, info);
                setInfo(info);
                break;
            case 1220:
                info.setHopeToMeet(list);
                setUnSelectItem(isNonRegister, R.string.SearchConditionListHopeToMeetUnselectedTag, info);
                setInfo(info);
                break;
            case 1221:
                info.setDoubleDate(list);
                setUnSelectItem(isNonRegister, R.string.SearchConditionListDoubleDateUnselectedTag, info);
                setInfo(info);
                break;
            case 1222:
                info.setPrimaryCondition(list);
                setUnSelectItem(isNonRegister, R.string.SearchConditionListPrimaryConditionUnselectedTag, info);
                setInfo(info);
                break;
            case 1223:
                info.setCostOfFirstdate(list);
                setUnSelectItem(isNonRegister, R.string.SearchConditionListCostOfFirstdateUnselectedTag, info);
                setInfo(info);
                break;
            case 1224:
                info.setFacebookFriendsCount(list);
                setInfo(info);
                break;
            case 1225:
                info.setFbRelationshipStatus(list);
                setInfo(info);
                break;
            case 1226:
                info.setUseInterest(list);
                setInfo(info);
                break;
            case 1227:
                info.setSelfIntroduction(list);
                setInfo(info);
                break;
            case 1228:
                info.setSubPhoto(list);
                setInfo(info);
                break;
            case 1229:
                // Same premium check as interest and registration date; when it blocks, the
                // checked list is discarded.
                final AccountEntity accountEntity = LoginManager.getInstance().getAccountEntity();
                if (listener != null && AccountEntityUtils.getSex(accountEntity).equals(Sex.MALE) && !accountEntity.summary.hasPremium) {
                    listener.showDialog();
                    return;
                }
                info.setAvailableMessage(list);
                setInfo(info);
                break;
            case 1230:
                info.setSpecialMessageSend(list);
                setInfo(info);
                break;
        }
    }

    /**
     * Adds the tag string for resId to unselect at most once when isNonRegister is true, and
     * otherwise asks info to remove it; resId must be a real string resource, since it goes
     * straight to getString.
     */
    private void setUnSelectItem(boolean isNonRegister, int resId, ConditionParamsInfo info) {
        if (isNonRegister) {
            //非表示の場合
            if (!info.getUnselect().contains(context.getString(resId))) {
                info.addUnselect(context.getString(resId));
            }
        } else {
            //非表示ではない場合
            info.removeUnselect(context.getString(resId));
        }
    }

    /**
     * Reads the selected key list and the current item index; the index is read but not used in
     * either case. Registration date is premium-gated, while last login stores the first key.
     */
    private void setRadioResultData(Bundle data, int code, ConditionParamsInfo info, PremiumDialogListener listener) {
        final AccountEntity accountEntity = LoginManager.getInstance().getAccountEntity();
        ArrayList<String> list = null;
        if (data.containsKey("bundle_key_current_key_list")) {
            list = data.getStringArrayList("bundle_key_current_key_list");
        }
        int position = 0;
        if (data.containsKey("bundle_key_current_item")) {
            position = data.getInt("bundle_key_current_item");
        }
        switch (code) {
            case 1302:
                //プレミアム会員チェック
                if (listener != null && AccountEntityUtils.getSex(accountEntity).equals(Sex.MALE) && !accountEntity.summary.hasPremium) {
                    listener.showDialog();
                    return;
                }
                info.setRegistDate(list);
                setInfo(info);
                break;
            case 1303:
                // Needs bundle_key_current_key_list to be present and non-empty; otherwise list is
                // null or empty and get(0) throws.
                info.setLastLogin(list.get(0));
                setInfo(info);
                break;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is returned unchanged only when the type is unknown or the payload class
        // does not match the type; every matching entry gets a newly inflated view.
        View result = convertView;
        AdapterInfo adapterInfo = list.get(position);

        switch (adapterInfo.type) {
            case 1:
                if (adapterInfo.dataByType instanceof HeaderInfo) {
                    result = createHeaderView((HeaderInfo) adapterInfo.dataByType);
                }
                break;
            case 2:
                if (adapterInfo.dataByType instanceof AccordionHeaderInfo) {
                    result = createAccordionHeaderView((AccordionHeaderInfo) adapterInfo.dataByType);
                }
                break;
            case 3:
                if (adapterInfo.dataByType instanceof RecordInfo) {
                    result = createRecordView((RecordInfo) adapterInfo.dataByType);
                }
                break;
        }

        return result;
    }

    /**
     * Leaves info null; setInfo must be called before rows are built or formatted, since most
     * helpers read info.
     */
    public AbsConditionListAdapter(final Context context) {
        this.context = context;
    }

    /**
     * Stores info without calling createListData, so list stays unset until setInfo or a subclass
     * builds it.
     */
    public AbsConditionListAdapter(Context context, ConditionParamsInfo info) {
        this.context = context;
        this.info =info;
    }
}
