/*
 * Builds the rows of the profile edit list from the member's MemberInfo and the login's
 * MasterInfo, and inflates a view for each row. createListData turns every profile field into an
 * AdapterInfo that holds a type code (1 to 7) and a payload object, and it may attach validation
 * messages taken from an ApiError. getView picks a builder by type code, and each builder marks
 * its row enabled or disabled while it draws it. The constructor and setInfo both rebuild the
 * list. Callers must refresh the view themselves after rebuilding, because nothing here notifies
 * observers.
 */
package com.bellavia.android.matching.adapter.profile_edit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bellavia.android.matching.util.AppTextUtils;
import com.bellavia.android.matching.util.ProfileStringUtils;
import com.bellavia.spmodel.constant.Sex;
import com.bellavia.spmodel.constant.UnderInspection;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.MasterInfo;
import com.bellavia.spmodel.entity.MemberInfo;
import com.bellavia.spmodel.provider.LoginManager;
import com.omiai_jp.R;

import entity.constant.IdentificationStatus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * A ListView adapter whose rows are kept in a flat list. Positions follow the exact order in which
 * createListData appends rows, so reordering those calls moves rows on screen and changes what
 * getTitleId returns for a position.
 */
public class EditProfileDetailSettingAdapter extends BaseAdapter {
    private Context context;

    /**
     * Source profile. When it is null, createListData leaves the list empty and getCount returns
     * 0.
     */
    private MemberInfo info;

    /**
     * Replaced wholesale on each createListData call, never edited in place.
     */
    private List<AdapterInfo> list;


    /**
     * Read only when the header row (type 1) is drawn, so a change shows up the next time that row
     * is rendered.
     */
    private boolean isValidationError = false;

    /**
     * The listener is stored before createListData runs. The nickname row's click handler reads it
     * later, when that row is drawn.
     */
    public EditProfileDetailSettingAdapter(Context context, MemberInfo info, NickNameDialogListener nickNameDialogListener) {
        super();
        this.context = context;
        this.info = info;
        this.nickNameDialogListener = nickNameDialogListener;
        createListData(null);
    }

    // 1: header
    private AdapterInfo createInfoWithHeaderArea() {
        // Header rows carry no payload; createHeaderView needs nothing but the context and
        // isValidationError.
        return new AdapterInfo(1);
    }

    // 2: list header
    private AdapterInfo createInfoWithListHeaderArea(int listHeaderId) {
        ListHeaderInfo listHeaderInfo = new ListHeaderInfo(listHeaderId);
        return new AdapterInfo(2, listHeaderInfo);
    }

    // 3: nickname
    private AdapterInfo createInfoWithNicknameArea(String nickname, String attention, boolean isUnderInspection) {
        // The attention text is the server's nickname validation message, or null when there is
        // none.
        NicknameInfo nicknameInfo = new NicknameInfo(nickname, attention, isUnderInspection);
        return new AdapterInfo(3, nicknameInfo);
    }

    // 4: big size single value
    private AdapterInfo createInfoWithBigSizeSingleDataArea(int titleId, String data) {
        BigSizeRecordInfo bigSizeRecordInfo = new BigSizeRecordInfo(titleId, data);
        return new AdapterInfo(4, bigSizeRecordInfo);
    }

    // 7: age
    private AdapterInfo createInfoWithAgeDataArea(int titleId, String data) {
        // Type 7 uses AgeItemInfo, a subclass of ListItemInfo, so getTitleId can also cast age
        // rows to ListItemInfo.
        AgeItemInfo adapterInfo = new AgeItemInfo(titleId, data);
        return new AdapterInfo(7, adapterInfo);
    }

    // 5: single value
    private AdapterInfo createInfoWithSingleDataArea(int titleId, String data, String attention, boolean isNotification) {
        // Single-value rows never start in the under-inspection state; only the five-argument
        // plural overload can set that flag.
        ListItemInfo adapterInfo = new ListItemInfo(titleId, data, attention, isNotification, false);
        return new AdapterInfo(5, adapterInfo);
    }

    private AdapterInfo createInfoWithPluralPlaceDataArea(int titleId, List<String> data, String attention, boolean isNotification) {
        // Joins country, area and city with full-width colons via getPluralPlaceValue before the
        // value is stored.
        ListItemInfo adapterInfo = new ListItemInfo(titleId, getPluralPlaceValue(data), attention, isNotification, false);
        return new AdapterInfo(5, adapterInfo);
    }

    private AdapterInfo createInfoWithPluralDataArea(int titleId, List<String> data, String attention, boolean isNotification) {
        // Joins values with commas via getPluralValue and passes false for isUnderInspection.
        ListItemInfo adapterInfo = new ListItemInfo(titleId, getPluralValue(data), attention, isNotification, false);
        return new AdapterInfo(5, adapterInfo);
    }

    private AdapterInfo createInfoWithPluralDataArea(int titleId, List<String> data, String attention, boolean isNotification, boolean isUnderInspection) {
        ListItemInfo adapterInfo = new ListItemInfo(titleId, getPluralValue(data), attention, isNotification, isUnderInspection);
        return new AdapterInfo(5, adapterInfo);
    }

    @SuppressWarnings("WeakerAccess")
    public void createListData(ApiError error) {

        String validationErrorCity = null;
        String validationErrorLanguage = null;
        String validationErrorNickname = null;
        String validationErrorSchoolEducationText = null;
        String validationErrorTastes = null;

        // Reads only five keys from the validation map; messages under any other key are ignored.
        if (error != null && error.validationErrors != null) {
            validationErrorCity = error.validationErrors.get("city");
            if (StringUtils.isEmpty(validationErrorCity)) {
                // The address row shows a single message, so an "area" error is used only when
                // "city" has no message or an empty one.
                validationErrorCity = error.validationErrors.get("area");
            }
            validationErrorLanguage = error.validationErrors.get("language");
            validationErrorNickname = error.validationErrors.get("nickname");
            validationErrorSchoolEducationText = error.validationErrors.get("school_education_text");
            validationErrorTastes = error.validationErrors.get("tastes");
        }

        this.list = new ArrayList<>();

        if (info != null) {

            // Used without a null check, so master data must be loaded whenever info is non-null.
            final MasterInfo masterInfo = LoginManager.getInstance().getMasterInfo();

            String noMatch;

            // Picks the sex-specific wording passed to getSibling and getCharmPoints. A member
            // whose sex string differs from the male value, including null, gets the female
            // wording.
            if (String.valueOf(Sex.MALE.getValue()).equals(info.getSex())) {
                noMatch = context.getResources().getString(R.string.SearchConditionListPartnerSexMaleTag);
            } else {
                noMatch = context.getResources().getString(R.string.SearchConditionListPartnerSexFemaleTag);
            }


            // ヘッダー エリア
            list.add(createInfoWithHeaderArea());

            // 基本情報ヘッダー
            list.add(createInfoWithListHeaderArea(R.string.CommonListBasicHeaderTitle));

            // ニックネーム エリア
            list.add(createInfoWithNicknameArea(info.getNickname(), validationErrorNickname, UnderInspection.inReview(info.getUnderInspectionKeys(), UnderInspection.NICKNAME.getValue())));

            // 性別
            list.add(createInfoWithBigSizeSingleDataArea(R.string.CommonProfileSex,
                    masterInfo.getSex(info.getSex())));

            // 年齢
            list.add(createInfoWithAgeDataArea(R.string.CommonProfileAge,
                    ProfileStringUtils.convertWithAgeUnit(context,masterInfo.getAge(info.getAge()))));

            // 住所
            List<String> placeList = new ArrayList<>();
            // The country label always goes first. getPluralPlaceValue returns null for the whole
            // address when this label is null or "0", even if area and city are set.
            placeList.add(masterInfo.getCountry(info.getCountry()));
            placeList.add(masterInfo.getArea(info.getCountry(), info.getCountryArea()));
            if (info.getCity() != null) {
                // The city is added only when present, so the address has two or three parts.
                placeList.add(info.getCity().getDispName());
            }
            // Only the address row gets the city or area validation message; the hometown row
            // below always passes null.
            list.add(createInfoWithPluralPlaceDataArea(R.string.CommonProfileAddress, placeList, validationErrorCity, false));

            // 身長
            list.add(createInfoWithSingleDataArea(R.string.CommonProfileHeight,
                    masterInfo.getHeight(info.getHeight()), null, true));

            // スタイル
            list.add(createInfoWithSingleDataArea(R.string.CommonProfileFigure,
                    masterInfo.getForm(info.getForm()), null, true));

            // 詳細情報ヘッダー
            list.add(createInfoWithListHeaderArea(R.string.CommonListProfileHeaderTitle));

            // 話す言語
            list.add(createInfoWithPluralDataArea(R.string.CommonProfileLanguage,
                    masterInfo.getLanguage(info.getLanguage()), validationErrorLanguage, false));

            //  Uターン・Iターン
            list.add(createInfoWithSingleDataArea(R.string.CommonProfileRelocate, masterInfo.getRelocate(info.getRelocate()), null, false));

            // 出身地
            List<String> hometownList = new ArrayList<>();
            // Hometown reuses the country lookup with two parts only. A hometown of A with no area
            // renders as "A：", with a trailing colon.
            hometownList.add(masterInfo.getCountry(info.getHometown()));
            hometownList.add(masterInfo.getArea(info.getHometown(), info.getHometownArea()));
            list.add(createInfoWithPluralPlaceDataArea(R.string.CommonProfileHometown, hometownList, null, false));

            // きょうだい
            list.add(createInfoWithSingleDataArea(R.string.CommonProfileSibling, masterInfo.getSibling(noMatch, info.getSibling()), null, false));

            // 同居人
            list.add(createInfoWithSingleDataArea(R.string.CommonProfileInmate, masterInfo.getInmate(info.getInmate()), null, false));

            // 血液型
            list.add(createInfoWithSingleDataArea(R.string.CommonProfileBloodType, masterInfo.getBloodType(info.getBloodType()), null, false));

            // 結婚歴
            list.add(createInfoWithSingleDataArea(R.string.CommonProfileMaritalHistory, masterInfo.getMaritalHistory(info.getMaritalHistory()), null, true));

            // 子ども
            list.add(createInfoWithSingleDataArea(R.string.CommonProfileChildFlag, masterInfo.getChildFlag(info.getChildFlag()), null, true));

            // タバコ
            list.add(createInfoWithSingleDataArea(R.string.CommonProfileTobacco, masterInfo.getTobacco(info.getTobacco()), null, true));

            // お酒
            list.add(createInfoWithSingleDataArea(R.string.CommonProfileAlcohol, masterInfo.getAlcohol(info.getAlcohol()), null, false));

            // 好きなもの
            int tastesResId = info.isAdult() ? R.string.CommonProfileTastes : R.string.CommonProfileTastesForUnderAge;
            // Tastes come straight from the member as display strings, not through a MasterInfo
            // lookup, and carry their own review flag.
            list.add(createInfoWithPluralDataArea(tastesResId, info.getTastes(), validationErrorTastes, false,
                    UnderInspection.inReview(info.getUnderInspectionKeys(), UnderInspection.TASTES.getValue())));

            // 社交度
            list.add(createInfoWithPluralDataArea(R.string.CommonProfileSociability, masterInfo.getSociability(info.getSociality()), null, false));

            // 性格・タイプ
            list.add(createInfoWithPluralDataArea(R.string.CommonProfileCharacterAndType, masterInfo.getCharacterAndTypes(info.getCharacterAndTypes()), null, false));

            // 異性の気になるポイント
            list.add(createInfoWithPluralDataArea(R.string.CommonProfileCharmPoint, masterInfo.getCharmPoints(noMatch, info.getCharmPoints()), null, false));

            // 職業・学歴ヘッダ
            list.add(createInfoWithListHeaderArea(R.string.CommonListOccupationHeaderTitle));

            // The master education label comes first and the free text second. With label "X" and
            // text "Y" the row shows "X,Y"; with a null text it shows "X".
            List<String> educationList = new ArrayList<>();
            educationList.add(masterInfo.getSchoolEducation(info.getSchoolEducation()));
            educationList.add(info.getSchoolEducationText());
            // 最終学歴
            list.add(createInfoWithPluralDataArea(R.string.CommonProfileSchoolEducation, educationList, validationErrorSchoolEducationText, true,
                    UnderInspection.inReview(info.getUnderInspectionKeys(), UnderInspection.EDUCATION.getValue())));

            // 職業
            list.add(createInfoWithSingleDataArea(R.string.CommonProfileOccupation, masterInfo.getOccupation(info.getOccupation()), null, true));

            // 年収
            list.add(createInfoWithSingleDataArea(R.string.CommonProfileAnnualIncome, masterInfo.getAnnualIncome(info.getAnnualIncome()), null, true));

            // 休日
            list.add(createInfoWithPluralDataArea(R.string.CommonProfileHoliday, masterInfo.getHolidays(info.getHolidays()), null, false));

            // マッチング条件ヘッダ
            list.add(createInfoWithListHeaderArea(R.string.CommonListMatchingConditionHeaderTitle));

            // 会いたい人
            list.add(createInfoWithSingleDataArea(R.string.CommonProfileHopeToMeet, masterInfo.getHopeToMeet(info.getHopeToMeet()), null, false));

            // ダブルデート
            list.add(createInfoWithSingleDataArea(R.string.CommonProfileDoubleDate, masterInfo.getDoubleDate(info.getDoubleDate()), null, false));

            // 重視する条件
            list.add(createInfoWithSingleDataArea(R.string.CommonProfilePrimaryCondition, masterInfo.getPrimaryCondition(info.getPrimaryCondition()), null, false));

            // 初回デート代
            list.add(createInfoWithSingleDataArea(R.string.CommonProfileCostOfFirstDate, masterInfo.getCostOfFirstDate(info.getCostOfFirstdate()), null, false));
        }

    }

    @Override
    public int getCount() {
        // Throws if list is null; the constructor fills it before any adapter call.
        return list.size();
    }

    @Override
    public AdapterInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable across rebuilds.
        return position;
    }

    /**
     * Renders type 5 and 6 rows. A null value leaves the layout's default text and color in
     * item_value.
     */
    private View createNormalListItemView(AdapterInfo adapterInfo) {
        ListItemInfo data = (ListItemInfo) adapterInfo.dataByType;

        View layout = View.inflate(context, R.layout.adapter_item_edit_profile_detail_normal_list_item_row, null);

        ((TextView) layout.findViewById(R.id.item_title)).setText(getStringById(data.titleId));

        // The value color is changed only when a value exists, so empty rows keep the layout's own
        // styling.
        if (data.data != null) {
            ((TextView) layout.findViewById(R.id.item_value)).setTextColor(ContextCompat.getColor(context, R.color.CommonDisplayTextColor2));
            ((TextView) layout.findViewById(R.id.item_value)).setText(data.data);
        }

        // Messages that are null or empty are skipped, leaving item_attention with its layout
        // visibility.
        if (StringUtils.isNotEmpty(data.attention)) {
            layout.findViewById(R.id.item_attention).setVisibility(View.VISIBLE);
            ((TextView) layout.findViewById(R.id.item_attention)).setText(data.attention);
        }

        // True for height, figure, marital history, children, tobacco, education, occupation and
        // annual income, as createListData passes it.
        if(data.isNotification){
            layout.findViewById(R.id.item_notification).setVisibility(View.VISIBLE);
        }

        // お申し込み・ご審査中の有無
        if (data.isUnderInspection) {
            // 審査中
            layout.findViewById(R.id.normal_item_review).setVisibility(View.VISIBLE);
            // 編集画面に遷移出来ない
            adapterInfo.setEnabled(false);
        } else {
            // 通常の状態
            adapterInfo.setEnabled(true);
        }

        // The enabled flag is set here, so an AdapterInfo reports its default true until its row
        // is first drawn.
        return layout;
    }

    /**
     * Set this before the header row is drawn. The flag only shows the header's error_attention
     * view and does not rebuild the list.
     */
    public void setHeaderValidationErrorAttention(boolean isValidationError) {
        this.isValidationError = isValidationError;
    }

    /**
     * The nickname is shown in an EditText, but changes are made through the listener's dialog
     * rather than by typing into the field.
     */
    private View createNicknameView(AdapterInfo adapterInfo) {

        NicknameInfo nicknameInfo = (NicknameInfo) adapterInfo.dataByType;

        View layout = View.inflate(context, R.layout.adapter_item_edit_profile_detail_nick_name_list_item_row, null);
        EditText nickEdit = (EditText) layout.findViewById(R.id.item_nickname);
        nickEdit.setText(nicknameInfo.nickname);

        // Shows the nickname validation message passed down from createListData, when there is
        // one.
        if (StringUtils.isNotEmpty(nicknameInfo.attention)) {
            layout.findViewById(R.id.item_attention).setVisibility(View.VISIBLE);
            ((TextView) layout.findViewById(R.id.item_attention)).setText(nicknameInfo.attention);
        }

        // ニックネームが審査中かどうか
        if (nicknameInfo.isUnderInspection) {
            // 審査中
            layout.findViewById(R.id.nickname_review).setVisibility(View.VISIBLE);
            // 編集出来ない
            adapterInfo.setEnabled(false);
        } else {
            // 通常の状態
            nickEdit.setOnClickListener(new View.OnClickListener() {
                // Taps on the field open the nickname dialog. The row is still marked disabled
                // below, so getView clears the row's own click listener while this one on the
                // EditText stays.
                @Override
                public void onClick(View view) {
                    nickNameDialogListener.showNickNameDialog();
                }
            });
            // 編集出来ない
            adapterInfo.setEnabled(false);
        }

        return layout;
    }

    /**
     * Sex is shown in the large layout and is always disabled, with no edit path from this row.
     */
    private View createBigSizeLettersListItemView(AdapterInfo adapterInfo) {
        BigSizeRecordInfo data = (BigSizeRecordInfo) adapterInfo.dataByType;

        View layout = View.inflate(context, R.layout.adapter_item_edit_profile_detail_big_size_letters_list_item_row, null);

        ((TextView) layout.findViewById(R.id.item_title)).setText(getStringById(data.titleId));
        ((TextView) layout.findViewById(R.id.item_value)).setText(data.data);

        adapterInfo.setEnabled(false);
        return layout;
    }

    /**
     * Age is editable only before identity verification. Once verification has moved past YET the
     * row is disabled and its arrow is hidden.
     */
    private View createAgeListItemView(AdapterInfo adapterInfo){
        AgeItemInfo data = (AgeItemInfo)adapterInfo.dataByType;

        View layout = View.inflate(context, R.layout.adapter_item_edit_profile_age_list_item_row, null);

        ((TextView) layout.findViewById(R.id.item_title)).setText(getStringById(data.titleId));
        ((TextView) layout.findViewById(R.id.item_value)).setText(data.data);

        // Dereferences the account entity and its summary without null checks, so login state must
        // be loaded before the row is drawn.
        if(LoginManager.getInstance().getAccountEntity().summary.identityVerificationState != IdentificationStatus.YET.code) {
            adapterInfo.setEnabled(false);
            layout.findViewById(R.id.arrow_icon).setVisibility(View.GONE);
            return layout;
        }

        adapterInfo.setEnabled(true);
        return layout;
    }

    /**
     * The header is rebuilt on every draw, so a change to isValidationError takes effect the next
     * time it scrolls into view.
     */
    private View createHeaderView(AdapterInfo adapterInfo) {
        View layout = View.inflate(context, R.layout.adapter_item_edit_profile_detail_list_header, null);

        if (this.isValidationError) {
            layout.findViewById(R.id.error_attention).setVisibility(View.VISIBLE);
        }

        // The colored prefix is an HTML color-tagged string; the plain text is appended after it,
        // and the whole string is parsed by fromHtml.
        String replayAttentionText = AppTextUtils.convertStringWithHtmlColorTag(context, R.string.ProfileDetailUrgeRegisterColorText, R.color.CommonDisplayTextColor6);

        replayAttentionText = replayAttentionText + context.getResources().getString(R.string.ProfileDetailUrgeRegisterText);

        ((TextView) layout.findViewById(R.id.replay_attention)).setText(AppTextUtils.fromHtml(replayAttentionText));

        adapterInfo.setEnabled(false);
        return layout;
    }

    private View createListHeaderView(AdapterInfo adapterInfo) {
        ListHeaderInfo data = (ListHeaderInfo) adapterInfo.dataByType;
        View layout = View.inflate(context, R.layout.adapter_item_edit_profile_detail_list_item_header, null);
        // A full-width vertical bar is prefixed to each section title.
        String title = "｜" + context.getResources().getString(data.titleId);
        ((TextView) layout.findViewById(R.id.item_title)).setText(title);
        adapterInfo.setEnabled(false);
        return layout;
    }

    /**
     * A new view is inflated on every call and the recycled convertView is never reused. Each
     * builder also sets the item's enabled flag as a side effect.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AdapterInfo item = list.get(position);

        switch (item.type) {
            case 1:
                convertView = createHeaderView(item);
                break;
            case 2:
                convertView = createListHeaderView(item);
                break;
            case 3:
                convertView = createNicknameView(item);
                break;
            case 4:
                convertView = createBigSizeLettersListItemView(item);
                break;
            case 5:
                convertView = createNormalListItemView(item);
                break;
            // Type 6 renders like type 5; createListData itself never creates type 6 rows.
            case 6:
                convertView = createNormalListItemView(item);
                break;
            case 7:
                convertView = createAgeListItemView(item);
                break;
            default:
                break;
        }

        // Disabled rows lose any click listener on the root view. Child listeners, such as the
        // nickname EditText's, are left alone.
        if(!item.isEnabled){
            convertView.setOnClickListener(null);
        }

        return convertView;
    }

    // タイトル(ルックアップ)
    private String getStringById(int id) {
        // Treats 0 as no title and returns null rather than looking up a resource.
        String result;

        if (id != 0) {
            result = context.getResources().getString(id);
        } else {
            result = null;
        }
        return result;

    }

    // 複数 数値の取得
    private String getPluralValue(List<String> plurallyList) {
        // Returns null when the list is null or empty, or when its first element is null or "0".
        // Otherwise it joins the non-null elements with commas, e.g. ["A", null, "B"] gives "A,B".
        String result = new String();
        String delimitter = ",";
        if (plurallyList == null || plurallyList.size() == 0 || plurallyList.get(0) == null || plurallyList.get(0).equals("0")) {
            return null;
        }
        for (int i = 0; i < plurallyList.size(); i++) {
            if (plurallyList.get(i) != null) {
                // A comma goes in only after something has been appended, so skipped nulls never
                // leave a leading or doubled comma.
                if (!result.equals("")) {
                    result = result.concat(delimitter);
                }
                result = result.concat(plurallyList.get(i));
            }
        }

        return result;
    }

    // 複数 数値の取得
    private String getPluralPlaceValue(List<String> pluralPlaceList) {
        // Both delimiters are the same full-width colon.
        String result = null;
        String delimitterFirst = "：";
        String delimitterSecond = "：";

        // The same null rule as getPluralValue, keyed on the first element (the country).
        if (pluralPlaceList == null || pluralPlaceList.size() == 0 || pluralPlaceList.get(0) == null || pluralPlaceList.get(0).equals("0")) {
            return null;
        }

        // The first separator is always added. ["A","B","C"] gives "A：B：C", and ["A",null] gives
        // "A：".
        result = pluralPlaceList.get(0).concat(delimitterFirst);

        for (int i = 1; i < pluralPlaceList.size(); i++) {
            if (pluralPlaceList.get(i) != null &&  !"".equals(pluralPlaceList.get(i))) {
                // The second colon depends on the index, not on whether element 1 was written.
                // ["A","","C"] gives "A：：C".
                if (i == 2) {
                    result = result.concat(delimitterSecond);
                }
                result = result.concat(pluralPlaceList.get(i));
            }
        }
        return result;
    }

    /**
     * Valid only for type 5 and 7 rows; other row types hold a different payload class, and the
     * cast throws.
     */
    public int getTitleId(int position){
        AdapterInfo item = getItem(position);
        ListItemInfo listItemInfo = (ListItemInfo)item.dataByType;
        // For age rows this reads the ListItemInfo field, which AgeItemInfo's constructor sets to
        // the same value as its own field.
        return listItemInfo.titleId;
    }

    /**
     * Reports whether info has a city object; it does not look at the city's display name.
     */
    public boolean isExistCity() {
        boolean result = false;
        if (info.getCity() != null) {
            result = true;
        }
        return result;
    }

    public MemberInfo getInfo() {
        return info;
    }

    /**
     * Rebuilds the rows with no validation messages, so earlier error text is dropped.
     */
    public void setInfo(MemberInfo info) {
        this.info = info;
        createListData(null);
    }

    /**
     * Payload for type 5 and 7 rows. isUnderInspection shows the review badge and disables the
     * row.
     */
    private class ListItemInfo {
        int titleId;
        String data;
        String attention;
        boolean isNotification;
        boolean isUnderInspection;

        public ListItemInfo(int titleId, String data, String attention, boolean isNotification, boolean isUnderInspection) {
            this.titleId = titleId;
            this.data = data;
            this.attention = attention;
            this.isNotification = isNotification;
            this.isUnderInspection = isUnderInspection;
        }
    }

    /**
     * Its titleId and data hide the inherited fields. The constructor writes both copies, so reads
     * through either type agree.
     */
    private class AgeItemInfo extends ListItemInfo{
        int titleId;
        String data;

        public AgeItemInfo(int titleId, String data) {
            super(titleId, data, null, false, false);
            this.titleId = titleId;
            this.data = data;
        }
    }

    private class ListHeaderInfo {
        int titleId;

        public ListHeaderInfo(int titleId) {
            this.titleId = titleId;
        }
    }

    private class NicknameInfo {
        String nickname;
        String attention;
        boolean isUnderInspection;

        public NicknameInfo(String nickname, String attention, boolean isUnderInspection) {
            this.nickname = nickname;
            this.attention = attention;
            this.isUnderInspection = isUnderInspection;
        }
    }

    private class BigSizeRecordInfo {
        int titleId;
        String data;

        public BigSizeRecordInfo(int titleId, String data) {
            this.titleId = titleId;
            this.data = data;
        }
    }

    /**
     * One row: type selects the builder in getView, and dataByType must be the payload class that
     * builder casts to.
     */
    public static class AdapterInfo {
        int type;
        Object dataByType;
        /**
         * Starts true and is overwritten by the row's builder each time its view is made.
         */
        private boolean isEnabled = true;

        public AdapterInfo(int type) {
            this.type = type;
            this.dataByType = null;
        }

        public AdapterInfo(int type, Object dataByType) {
            this.type = type;
            this.dataByType = dataByType;
        }

        public void setEnabled(boolean enabled) {
            isEnabled = enabled;
        }

        public boolean isEnabled() {
            return isEnabled;
        }
    }

    /**
     * Implemented by the host to open the nickname editing dialog when the nickname field is
     * tapped.
     */
    public interface NickNameDialogListener {
        void showNickNameDialog();

    }

    /**
     * Assigned once in the constructor and called from the nickname field's click handler.
     */
    private NickNameDialogListener nickNameDialogListener;
}
