/*
 * Builds the flat list of rows shown on a member's profile screen and serves it to a list view.
 * The constructor, changeProfileTab and changeUser all build the list through createListData. It
 * adds a photo row, a nickname row, a status row and a premium tab bar when each applies, then one
 * body picked by mode: profile sections, tweet rows or question rows. Each row builds its own view
 * in getView. The adapter also records the tab bar's position and latest view so a caller can show
 * the bar outside the list. The logged-in account, read once at construction, decides whether the
 * status row appears and whether an online label is shown.
 */
package com.bellavia.android.matching.adapter.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bellavia.android.matching.activity.profile_edit.ProfileEditPreviewActivity;
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils;
import com.bellavia.android.matching.util.ArrayUtils;
import com.bellavia.android.matching.util.PrefUtils;
import com.bellavia.android.matching.util.ProfileStringUtils;
import com.bellavia.spmodel.constant.Sex;
import com.bellavia.spmodel.entity.MasterInfo;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.util.AccountEntityUtils;
import com.bellavia.spmodel.util.AppDateUtils;
import com.omiai_jp.R;

import entity.account.AccountEntity;
import entity.member.MemberBasisEntity;
import entity.member.MemberDetailEntity;
import entity.member.MemberEntity;
import entity.member.MemberPremiumEntity;
import entity.member.MemberSpecialMessageEntity;
import entity.member.premium.QuestionAnswerEntity;
import entity.member.premium.QuestionAnswerGroupEntity;
import entity.member.premium.TweetPhotoEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ProfileInformationAdapter extends BaseAdapter {

    /**
     * Used for every string lookup and view inflation, and handed to each row when it builds its
     * view.
     */
    private Context context;

    private MasterInfo masterInfo;
    /**
     * Passed unchanged to the keyword row; null when the screen was not reached through a search.
     */
    private String searchWord;

    /**
     * The logged-in account; its sex and premium flag decide what the status row shows.
     */
    private AccountEntity accountEntity;

    /**
     * Rows in display order; each rebuild assigns a new list, so getItem and getCount always read
     * the latest build.
     */
    private ArrayList<AdapterItem> adapterInfoList;

    /**
     * Null until setOnProfileDetailClickListener is called; passed as is to every row's
     * createView.
     */
    private OnProfileClickListener listener;

    //タブがない場合/初期のモード プロフィール
    private int mode = 0;

    //プレミアムタブが存在しない
    private int NO_PREMIUM_TAB_INDEX = -1;

    //プレミアムタブのインデックス
    private int premiumTabIndex = NO_PREMIUM_TAB_INDEX;

    //プロフィールタブのViewを保持
    private View premiumTabView;

    //プロフィール編集画面プレビュー用の値を保持
    private ProfileEditPreviewActivity.PreviewInfo previewInfo;

    /**
     * Master data and the account are read before createListData runs because both are used while
     * building rows. A null member gives an empty list, so getCount returns zero.
     */
    public ProfileInformationAdapter(Context context, MemberEntity member, String searchWord, ProfileEditPreviewActivity.PreviewInfo previewInfo) {
        this.context = context;
        masterInfo = LoginManager.getInstance().getMasterInfo();
        this.searchWord = searchWord;
        // When not null, its keywords and introduction replace the member's own in the profile
        // body, so it must be set before the list is built.
        this.previewInfo = previewInfo;
        accountEntity = LoginManager.getInstance().getAccountEntity();
        if(member != null){
            adapterInfoList = createListData(member);
        }else{
            adapterInfoList = new ArrayList<>();
        }
    }

    /**
     * Plain profile with no search highlight and no edit-preview values.
     */
    public ProfileInformationAdapter(Context context ,MemberEntity member){
        this(context, member, null, null);
    }

    public void setOnProfileDetailClickListener(OnProfileClickListener listener){
        this.listener = listener;
    }

    /**
     * Rows above the mode switch are the same in every mode for a given member, so switching tabs
     * leaves the tab bar at the same index.
     */
    private ArrayList<AdapterItem> createListData(MemberEntity member) {
        ArrayList<AdapterItem> adapterInfoList = new ArrayList<>();

        // 登録写真
        if (member.basis.images.size() > 1) {
            // A photo row appears only when there are at least two images; a single image gets no
            // row here.
            adapterInfoList.add(new PhotoItem(member.basis.images));
        }

        //
        //  ＜ニックネーム＞ ＜年齢＞
        //  都道府県＜住所＞
        //
        addNicknameAreaInfo(adapterInfoList, member.basis);

        // 「最終アクセス」「受け取った興味数」「本人確認」
        if (member.basis.sex != accountEntity.basis.sex) {
            // The status row is added only when the member's sex differs from the account's; a
            // same-sex profile, including the user's own, shows none.
            addStatusInfo(adapterInfoList, member);
        }

        //プレミアムタブ情報リスト
        MemberPremiumEntity memberPremiumEntity = member.premium;
        // With no premium data no tab bar is added, so after the first build premiumTabIndex stays
        // -1 and hasPremiumProfileTab returns false.
        if(memberPremiumEntity != null) {
            addPremiumTabItems(adapterInfoList, memberPremiumEntity);
        }

        // Mode 1 gives tweets, mode 2 questions, and 0 or any other value the profile sections.
        switch (this.mode) {
            default: //プロフィール
                // プロフィール
                addSpecialMessageInfo(adapterInfoList, member.special, member.basis.nickname);
                // - キーワード
                if(previewInfo != null && previewInfo.keywords != null){
                    // Preview keywords are used even when the list is empty, while the member's
                    // own keywords need at least one entry. In both cases the search word goes to
                    // the row.
                    addKeywordInfo(adapterInfoList, previewInfo.keywords, searchWord);
                }else if(member.detail.keywords != null && member.detail.keywords.size() > 0){
                    addKeywordInfo(adapterInfoList, member.detail.keywords, searchWord);
                }
                // - 自己紹介
                if(previewInfo != null && previewInfo.introduction != null){
                    // A non-null preview introduction replaces the stored one; if it is empty, no
                    // section appears because addSelfIntroductionInfo skips empty text.
                    addSelfIntroductionInfo(adapterInfoList, previewInfo.introduction);
                }else{
                    addSelfIntroductionInfo(adapterInfoList, member.detail.introduction);
                }
                // - 身体的特徴
                addAppearanceInfo(adapterInfoList, member);
                // - 仕事
                addWorkInfo(adapterInfoList, member);
                // - 趣味
                addFavoriteInfo(adapterInfoList, member.detail);
                // - 性格
                addPersonalityInfo(adapterInfoList, member.detail);
                // - 基本項目
                addBasicInfo(adapterInfoList, member);
                // - Facebook情報
                addFacebookInfo(adapterInfoList, member.detail);
                // - 理想のお相手
                addMatchingConditionInfo(adapterInfoList, member.detail);

                // Closing divider after the last profile section; the tweet and question bodies do
                // not add this one.
                adapterInfoList.add(new DividerItem());
                break;
            case 1: //つぶやき
                addTweetItems(adapterInfoList, member);
                break;
            case 2: //質問
                addQuestions(adapterInfoList, member);
                break;
        }

        return adapterInfoList;
    }

    //ProfileInfoAdapterはRecyclerViewにしたほうがいいかもしれない（マルチViewType対応）
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call gets a fresh view from the item; convertView is not passed on.
        AdapterItem item = getItem(position);
        View view = item.createView(context, listener);
        // Keeps the tab bar's most recently built view for getProfileTabView.
        if(item instanceof PremiumTabItem){
            premiumTabView = view;
        }

        return view;
    }

    @Override
    public long getItemId(int position) {
        // Rows have no ids of their own, so the position serves as the id.
        return position;
    }

    @Override
    public AdapterItem getItem(int position) {
        return adapterInfoList.get(position);
    }

    @Override
    public int getCount() {
        return adapterInfoList.size();
    }


    private void addNicknameAreaInfo(List<AdapterItem> adapterInfoList, MemberBasisEntity basis){
        // The age is looked up in master data by its string form, then given the age unit suffix.
        String ageWithUnit = ProfileStringUtils.convertWithAgeUnit(context, masterInfo.getAge(String.valueOf(basis.age)));
        String area = masterInfo.getArea(basis.addressCountry, basis.addressArea);
        // Unlike the address row in addBasicInfo, this row is not dropped when the area is empty;
        // it shows the "not set" text.
        if(StringUtils.isEmpty(area)) {
            area = context.getString(R.string.CommonNotSet);
        }
        adapterInfoList.add(new NickNameAreaItem(basis.nickname, ageWithUnit, area));
    }

    private void addStatusInfo(List<AdapterItem> adapterInfoList, MemberEntity member) {
        Date lastAccessAt = member.basis.lastAccessAt;

        // With no last access time the status stays null and the span stays 0, so the row carries
        // no login state.
        StatusItem.LoginStatus loginStatus = null;
        long lastUseTimeMillis = 0;

        if (lastAccessAt != null) {
            // The thresholds below treat this span as milliseconds since the last access.
            lastUseTimeMillis = AppDateUtils.getSpanFromNow(lastAccessAt);
            loginStatus = getLoginStatus(lastUseTimeMillis);

            // 3時間以内
            if ((lastUseTimeMillis <= 3 * 60 * 60 * 1000L) &&
                    (accountEntity.summary.hasPremium || AccountEntityUtils.getSex(accountEntity).equals(Sex.FEMALE))) {
                // A span of 3 hours or less (10,800,000 ms) becomes ONLINE, but only for premium
                // or female viewers. For example, at 2 hours a premium viewer sees ONLINE, while a
                // non-premium male viewer sees WITHIN_24HOURS.
                loginStatus = StatusItem.LoginStatus.ONLINE;
            }
        }

        String receivedInterests;
        // A missing count falls back to the CommonQuestion text instead of a number.
        if (member.basis.receivedInterests == null) {
            receivedInterests = context.getString(R.string.CommonQuestion);
        } else {
            receivedInterests = ProfileStringUtils.getReceivedInterestsString(context, member.basis.receivedInterests);
        }

        // The count text is placed into the ProfileReceivedInterests format string to make the
        // label.
        String receivedInterestsLabel = context.getString(R.string.ProfileReceivedInterests, receivedInterests);

        adapterInfoList.add(new StatusItem(loginStatus, lastUseTimeMillis, receivedInterestsLabel, member.detail.isIdentified, member.detail.isEkycIdentified));
    }

    private void addSpecialMessageInfo(List<AdapterItem> adapterInfoList, MemberSpecialMessageEntity memberSpecialMessageEntity, String senderName) {
        // No special message means no row.
        if (memberSpecialMessageEntity == null) return;

        // The message's userId, as a string, is compared with the stored own user id. A different
        // id marks the message as received, and the same id as sent. A null stored id also counts
        // as received, because equals(null) is false.
        boolean received = !String.valueOf(memberSpecialMessageEntity.userId).equals(PrefUtils.getOmiUserId(context));

        adapterInfoList.add(new SpecialMessageItem(received, memberSpecialMessageEntity.message, senderName, memberSpecialMessageEntity.ranking));
    }

    private void addKeywordInfo(List<AdapterItem> adapterInfoList, List<String> keywords, String searchWord) {
        // Callers pass an empty list through, which still adds a row; only null is skipped here.
        if(keywords == null) return;

        adapterInfoList.add(new KeywordItem(keywords, searchWord));
    }

    /**
     * The buckets use inclusive upper limits: up to 1 day (86,400,000 ms), 3 days, 7 days,
     * otherwise OFFLINE. For example, exactly 24 hours gives WITHIN_24HOURS and 2 days gives
     * WITHIN_3DAYS.
     */
    private StatusItem.LoginStatus getLoginStatus(long lastUseTime) {
        StatusItem.LoginStatus loginStatus;

        if (lastUseTime <= 1 * 24 * 60 * 60 * 1000L) {
            loginStatus = StatusItem.LoginStatus.WITHIN_24HOURS;
        } else if (lastUseTime <= 3 * 24 * 60 * 60 * 1000L) {
            loginStatus = StatusItem.LoginStatus.WITHIN_3DAYS;
        } else if (lastUseTime <= 7 * 24 * 60 * 60 * 1000L) {
            loginStatus = StatusItem.LoginStatus.WITHIN_1WEEKS;
        } else {
            loginStatus = StatusItem.LoginStatus.OFFLINE;
        }

        return loginStatus;
    }

    private void addSelfIntroductionInfo(List<AdapterItem> adapterInfoList, String introduction) {
        // A null or empty introduction adds neither a title nor a body.
        if (StringUtils.isEmpty(introduction)) {
            return;
        }

        adapterInfoList.add(new TitleItem(context.getString(R.string.CommonProfileSelfIntroduction)));
        adapterInfoList.add(new IntroductionItem(introduction));
    }

    private void addAppearanceInfo(List<AdapterItem> adapterInfoList, MemberEntity member) {
        // Every value goes through addDetailItem, which drops empty ones, so unset fields leave no
        // row. A section whose rows are all dropped gets no title.
        ArrayList<DetailItem> itemList = new ArrayList<>();
        String value;

        // ＜身長＞
        value = masterInfo.getHeight(String.valueOf(member.basis.height));
        addDetailItem(itemList, new DetailItem(R.string.CommonProfileHeight, value));

        // ＜体型＞
        value =masterInfo.getForm(String.valueOf(member.detail.bodyForm));
        addDetailItem(itemList, new DetailItem(R.string.CommonProfileFigure, value));

        // ＜ステキなところ＞
        String sexLabel = context.getResources().getString(R.string.SearchConditionListPartnerSexFemaleTag);
        // The female tag is the default; only when the member's sex equals MALE's value is the
        // male tag used to pick sex-specific charm point labels.
        if(Sex.MALE.getValue() == member.basis.sex) {
            sexLabel = context.getResources().getString(R.string.SearchConditionListPartnerSexMaleTag);
        }
        List<String> charmPoints = ArrayUtils.castToStringList(member.detail.charmPoints);
        value = ProfileStringUtils.convertMultipleValueToString(masterInfo.getCharmPoints(sexLabel, charmPoints));
        addDetailItem(itemList, new DetailItem(R.string.CommonProfileCharmPoint, value));

        addDetailItems(adapterInfoList, itemList, R.string.CommonProfileAppearanceTitle);
    }

    private void addWorkInfo(List<AdapterItem> adapterInfoList, MemberEntity member) {
        ArrayList<DetailItem> itemList = new ArrayList<>();

        // ＜学歴＞
        String value = masterInfo.getSchoolEducation(String.valueOf(member.detail.schoolEducation));
        String educationFreeText = member.detail.schoolEducationFreeWord;
        if(StringUtils.isNotEmpty(educationFreeText)){
            // Free-text education goes on its own line below the master label.
            value = value + "\n" + educationFreeText;
        }
        addDetailItem(itemList, new DetailItem(R.string.CommonProfileSchoolEducation, value));

        // ＜職業＞
        value = masterInfo.getOccupation(String.valueOf(member.basis.occupation));
        addDetailItem(itemList, new DetailItem(R.string.CommonProfileOccupation, value));

        // ＜年収＞
        String annualIncome = masterInfo.getAnnualIncome(String.valueOf(member.detail.annualIncome));
        addDetailItem(itemList, new DetailItem(R.string.CommonProfileAnnualIncome, annualIncome));

        // ＜休日＞
        List<String> holidays = ArrayUtils.castToStringList(member.detail.holidays);
        // The delimiter comes from resources and is used to join the holiday labels.
        value = context.getString(R.string.HolidaysDelimiter);
        value = ProfileStringUtils.convertToStringDelimited(value, masterInfo.getHolidays(holidays));
        addDetailItem(itemList, new DetailItem(R.string.CommonProfileHoliday, value));

        addDetailItems(adapterInfoList, itemList, R.string.CommonProfileWorkTitle);
    }

    private void addFavoriteInfo(List<AdapterItem> adapterInfoList, MemberDetailEntity detail) {
        ArrayList<DetailItem> itemList = new ArrayList<>();
        String value;

        // ＜お酒＞
        value = masterInfo.getAlcohol(String.valueOf(detail.alcohol));
        addDetailItem(itemList, new DetailItem(R.string.CommonProfileAlcohol, value));

        // ＜タバコ＞
        value = masterInfo.getTobacco(String.valueOf(detail.tobacco));
        addDetailItem(itemList, new DetailItem(R.string.CommonProfileTobacco, value));

        // ＜好きな食べ物＞
        addDetailItem(itemList, new DetailItem(R.string.CommonProfileTastes, ProfileStringUtils.convertMultipleValueToString(detail.tastes)));

        addDetailItems(adapterInfoList, itemList, R.string.CommonProfileFavoriteTitle);
    }


    private void addPersonalityInfo(List<AdapterItem> adapterInfoList, MemberDetailEntity detail) {
        ArrayList<DetailItem> itemList = new ArrayList<>();
        String value;

        // 社交性
        List<String> sociability = ArrayUtils.castToStringList(detail.sociability);
        value = ProfileStringUtils.convertMultipleValueToString(masterInfo.getSociability(sociability));
        addDetailItem(itemList, new DetailItem(R.string.CommonProfileSociability, value));

        // 性格・タイプ
        List<String> characterAndTypes = ArrayUtils.castToStringList(detail.characterAndTypes);
        value = ProfileStringUtils.convertMultipleValueToString(masterInfo.getCharacterAndTypes(characterAndTypes));
        addDetailItem(itemList, new DetailItem(R.string.CommonProfileCharacterAndType, value));

        addDetailItems(adapterInfoList, itemList, R.string.CommonProfilePersonalityTitle);
    }

    private void addBasicInfo(List<AdapterItem> adapterInfoList, MemberEntity member) {
        ArrayList<DetailItem> itemList = new ArrayList<>();
        String value;

        // ＜住所＞
        value = masterInfo.getArea(member.basis.addressCountry, member.basis.addressArea);
        // When present, the city label follows the area after a single space.
        if (!TextUtils.isEmpty(member.detail.addressCityLabel)) {
            value += " " + member.detail.addressCityLabel;
        }
        addDetailItem(itemList, new DetailItem(R.string.CommonProfileAddress, value));

        // ＜出身地＞ 既定の国の場合は国名を表示しない
        String hometownCountry = member.detail.hometownCountry;
        // A country name is shown only for a hometown outside the default country. A null or
        // default country leaves the value empty, so with an area set the text becomes a space
        // followed by the area.
        if (hometownCountry != null && !hometownCountry.equals(context.getString(R.string.CommonDefaultCountry))) {
            value = masterInfo.getCountry(hometownCountry);
        } else {
            value = "";
        }
        // The area lookup uses the hometown country code as is, even when it is null or the
        // default.
        String hometownArea = masterInfo.getArea(member.detail.hometownCountry, member.detail.hometownArea);
        if (StringUtils.isNotEmpty(hometownArea)) {
            value += " " + hometownArea;
        }
        addDetailItem(itemList, new DetailItem(R.string.CommonProfileHometown, value));

        // ＜血液型＞
        value = masterInfo.getBloodType(String.valueOf(member.detail.bloodType));
        addDetailItem(itemList, new DetailItem(R.string.CommonProfileBloodType, value));

        // ＜日本語力＞
        List<String> language = ArrayUtils.castToStringList(member.detail.language);
        value = ProfileStringUtils.convertMultipleValueToString(masterInfo.getLanguage(language));
        addDetailItem(itemList, new DetailItem(R.string.CommonProfileLanguage, value));

        // ＜兄弟姉妹＞
        String brotherSisterLabel = context.getResources().getString(R.string.SearchConditionListPartnerSexFemaleTag);
        // Same sex-based tag choice as the charm points, here selecting sibling labels.
        if(member.basis.sex == Sex.MALE.getValue()) {
            brotherSisterLabel = context.getResources().getString(R.string.SearchConditionListPartnerSexMaleTag);
        }
        value = masterInfo.getSibling(brotherSisterLabel, String.valueOf(member.detail.sibling));
        addDetailItem(itemList, new DetailItem(R.string.CommonProfileSibling, value));

        // ＜婚歴＞
        value = masterInfo.getMaritalHistory(String.valueOf(member.detail.maritalHistory));
        addDetailItem(itemList, new DetailItem(R.string.CommonProfileMaritalHistory, value));

        // ＜子供＞
        value = masterInfo.getChildFlag(String.valueOf(member.detail.child));
        addDetailItem(itemList, new DetailItem(R.string.CommonProfileChildFlag, value));

        value = masterInfo.getInmate(String.valueOf(member.detail.inmate));
        addDetailItem(itemList, new DetailItem(R.string.CommonProfileInmate, value));

        addDetailItems(adapterInfoList, itemList, R.string.CommonProfileBasicTitle);
    }

    /**
     * Facebook rows get no section title, and each surviving row is preceded by a divider. This
     * differs from addDetailItems, which puts dividers only between rows.
     */
    private void addFacebookInfo(List<AdapterItem> adapterInfoList, MemberDetailEntity detail) {
        List<DetailItem> itemList = new ArrayList<>();

        // ＜Facebookの友達の数＞
        String value = masterInfo.getFacebookFriendsCount(String.valueOf(detail.fbFriends));
        addDetailItem(itemList, new DetailItem(R.string.CommonProfileFacebookCountTitle, value, true));

        // ＜Facebook：交際ステータス＞
        value = masterInfo.getFbRelationshipStatus(String.valueOf(detail.fbRelationshipStatus));
        addDetailItem(itemList, new DetailItem(R.string.CommonProfileFacebookStatusTitle, value, true));

        for (DetailItem item : itemList) {
            adapterInfoList.add(new DividerItem());
            adapterInfoList.add(item);
        }
    }


    private void addMatchingConditionInfo(List<AdapterItem> adapterInfoList, MemberDetailEntity detail) {
        ArrayList<DetailItem> itemList = new ArrayList<>();
        String value;

        // ＜気になる付き合いのステップ＞
        value = masterInfo.getHopeToMeet(String.valueOf(detail.hopeToMeet));
        addDetailItem(itemList, new DetailItem(R.string.CommonProfileHopeToMeet, value));

        // ＜初めてのときにダブルデートを希望しますか？＞
        value = masterInfo.getDoubleDate(String.valueOf(detail.doubleDate));
        addDetailItem(itemList, new DetailItem(R.string.CommonProfileDoubleDate, value));

        //初めての時に何を求めますか?
        value = masterInfo.getPrimaryCondition(String.valueOf(detail.primaryCondition));
        addDetailItem(itemList, new DetailItem(R.string.CommonProfilePrimaryCondition, value));

        // ＜転居＞
        value = masterInfo.getRelocate(String.valueOf(detail.relocate));
        addDetailItem(itemList, new DetailItem(R.string.CommonProfileRelocate, value));

        // ＜初めてのときの費用負担＞
        value = masterInfo.getCostOfFirstDate(String.valueOf(detail.costOfFirstdate));
        addDetailItem(itemList, new DetailItem(R.string.CommonProfileCostOfFirstDate, value));

        addDetailItems(adapterInfoList, itemList, R.string.CommonProfileMatchingConditionsTitle);
    }


    /**
     * Every detail row passes through here; StringUtils.isEmpty treats both null and "" as empty,
     * so either drops the row.
     */
    private void addDetailItem(List<DetailItem> itemList, DetailItem item) {
        if (StringUtils.isEmpty(item.getValue())) {
            return;
        }

        itemList.add(item);
    }

    /**
     * Adds the title, then a row and a divider for each item, then removes the final divider so
     * dividers sit only between rows. For example, two items give title, r1, divider, r2. An empty
     * list returns early, so the removal never deletes a row from an earlier section.
     */
    private void addDetailItems(List<AdapterItem> adapterInfoList, List<DetailItem> itemList, int titleResId) {
        if (itemList.size() == 0) {
            return;
        }

        adapterInfoList.add(new TitleItem(context.getString(titleResId)));
        for (DetailItem item : itemList) {
            adapterInfoList.add(item);
            adapterInfoList.add(new DividerItem());
        }
        adapterInfoList.remove(adapterInfoList.size() - 1);
    }

    private void addPremiumTabItems(List<AdapterItem> adapterInfoList, MemberPremiumEntity member) {
        List<PremiumTabItem.Tab> tabList = new ArrayList<>();

        // The profile tab is always listed first, with mode value 0.
        tabList.add(new PremiumTabItem.Tab(R.string.ProfileTabProfile, 0));

        // A tab is added for any non-null list, including an empty one.
        if(member.tweetPhoto != null){
            tabList.add(new PremiumTabItem.Tab(R.string.ProfileTabTweet, 1));
        }

        if(member.questionAnswer != null){
            tabList.add(new PremiumTabItem.Tab(R.string.ProfileTabQA, 2));
        }

        // The tab row is given the current mode along with the tab list.
        adapterInfoList.add(new PremiumTabItem(this.mode, tabList));
        // Recorded right after the add. For example, with photo, nickname and status rows above
        // it, the index is 3. createNewProfileTab and getProfileTabPosition read it.
        premiumTabIndex = adapterInfoList.size() - 1; //index配列で考えるので要素数-1
    }

    private void addTweetItems(List<AdapterItem> adapterInfoList, MemberEntity member) {
        // With no tweet data the tweet body is empty, leaving only the rows above it.
        if(member.premium == null || member.premium.tweetPhoto == null) return;

        for(TweetPhotoEntity tweetPhotoEntity: member.premium.tweetPhoto) {
            long lastUseTimeMilli = AppDateUtils.getSpanFromNow(tweetPhotoEntity.reflectAt);
            // A tweet counts as new when it was reflected less than 24 hours ago, with both ends
            // excluded. A span of 0 or less is not new; for example, 5 hours is new and 25 hours
            // is not.
            boolean isNewTweet = (0 < lastUseTimeMilli && lastUseTimeMilli < 24 * 60 * 60 * 1000);
            adapterInfoList.add(new TweetItem(tweetPhotoEntity, isNewTweet));
        }
    }

    private void addQuestions(List<AdapterItem> adapterInfoList, MemberEntity member) {
        if(member.premium == null || member.premium.questionAnswer == null) return;

        for (QuestionAnswerGroupEntity qaGroup : member.premium.questionAnswer) {
            // Each group gets a title row, then every answer followed by a divider, so this body
            // ends with a divider.
            adapterInfoList.add(new TitleItem(qaGroup.label));

            for (QuestionAnswerEntity qa : qaGroup.values) {
                // The question text is placed into the ProfileQuestionPrefix format string.
                String question = context.getString(R.string.ProfileQuestionPrefix, qa.question);
                adapterInfoList.add(new QuestionsItem(question, qa.answer));
                adapterInfoList.add(new DividerItem());
            }
        }
    }

    public View getProfileTabView(){
        // Null until getView has built the tab row; afterwards, the view from the most recent
        // build.
        return premiumTabView;
    }

    public int getProfileTabPosition(){
        // -1 when no tab bar has been added.
        return premiumTabIndex;
    }

    public void changeProfileTab(int mode, MemberEntity member){
        // The mode must be set before the rebuild, because createListData reads it to choose the
        // body.
        this.mode = mode;

        adapterInfoList.clear();
        // notifyDataSetChanged is not called here, so the list view shows the new rows only when
        // the caller refreshes it.
        adapterInfoList = createListData(member);

        // Modes 0 and 1 each send their own Firebase Analytics event; other modes send none.
        switch(mode){
            case 0:
                //プロフ表示
                FirebaseAnalyticsUtils.AnalyticsSelectContent.ProfileTabLink.send(context);
                break;
            case 1:
                //つぶやき
                FirebaseAnalyticsUtils.AnalyticsSelectContent.TweetPhotoTabLink.send(context);
                break;
        }

    }

    public View createNewProfileTab(){
        // Builds a separate tab bar view from the stored tab item, at full width with no padding.
        // It needs hasPremiumProfileTab to be true, because an index of -1 makes getItem throw.
        View view = getItem(premiumTabIndex).createView(context, listener);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setPadding(0, 0, 0, 0);
        return view;
    }

    public boolean hasPremiumProfileTab(){
        // True once a tab row has been added in some build.
        return premiumTabIndex > NO_PREMIUM_TAB_INDEX;
    }

    /**
     * 再度プロフにアクセスしたときに暫定的に使う
     */
    public void changeUser(MemberEntity newMemberEntity){
        // Rebuilds for another member while keeping the current mode, so the new profile opens on
        // the same tab.
        adapterInfoList.clear();
        if(newMemberEntity != null){
            adapterInfoList = createListData(newMemberEntity);
        }else{
            adapterInfoList = new ArrayList<>();
        }
    }
}
