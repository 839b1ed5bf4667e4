/*
 * Feeds a list view with activity timeline rows for the search screen, reading each entry by
 * position from the ActivityTimelineManager passed in. getView recycles row views through a
 * ViewHolder, then fills a row from one ActivityEntity. setContentsArea picks the photo or text
 * block and its title, and the profile overview line is joined from lookups in the MasterInfo
 * taken at construction. setInterestStatus shows an interest label, and getStringForUpdateTime
 * turns the entity's reflectAt date into relative time text. Because rows are reused, each helper
 * resets visibility before showing what the current entry needs.
 */
package com.bellavia.android.matching.adapter.search;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.android.matching.util.ProfileStringUtils;
import com.bellavia.android.matching.widget.common.image_view.ProfilePhotoImageView;
import com.bellavia.spmodel.entity.MasterInfo;
import com.bellavia.spmodel.provider.ActivityTimelineManager;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.util.AppDateUtils;
import com.omiai_jp.R;

import entity.activity.ActivityEntity;
import entity.constant.ActivityCategory;
import entity.constant.RelationState;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * 検索画面の人のアクティビティ一覧リスト画面
 *
 */
public class SearchTimelineListAdapter extends BaseAdapter {

    private static final String TAG = SearchTimelineListAdapter.class.getSimpleName();

    private Context context;
    private ActivityTimelineManager manager;
    /**
     * Read once in the constructor from LoginManager; it supplies the age, area and occupation
     * labels for every row.
     */
    private MasterInfo masterInfo;

    public SearchTimelineListAdapter(Context context, ActivityTimelineManager manager) {
        this.context = context;
        this.manager = manager;
        this.masterInfo = LoginManager.getInstance().getMasterInfo();
    }

    @Override
    public int getCount() {
        // Count and items both come from the manager, so the list shows whatever the manager holds
        // when the view asks.
        return manager.getCount();
    }

    @Override
    public ActivityEntity getItem(int position) {
        return manager.getTimelineIndex(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the activity, when the
        // manager's contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;

        // A recycled view is reused only if its tag is a ViewHolder; otherwise a fresh row is
        // inflated and its child views are looked up once and cached in the tag.
        if (view == null || view.getTag() == null || !(view.getTag() instanceof ViewHolder)) {
            view = View.inflate(context, R.layout.adapter_item_search_timeline_list, null);
            holder = new ViewHolder();
            holder.photoContentsArea = view.findViewById(R.id.photoContentsArea);
            holder.introductionContentsArea = view.findViewById(R.id.introductionContentsArea);
            holder.textPhotoContentsTitle = (TextView) view.findViewById(R.id.textPhotoContentsTitle);
            holder.textPhotoContents = (TextView) view.findViewById(R.id.textPhotoContents);
            holder.textIntroductionContentsTitle = (TextView) view.findViewById(R.id.textIntroductionContentsTitle);
            holder.imagePhoto = (ProfilePhotoImageView) view.findViewById(R.id.imagePhoto);
            holder.textSelfIntroduction = (TextView) view.findViewById(R.id.textSelfIntroduction);
            holder.imageThumbIcon = (ProfilePhotoImageView) view.findViewById(R.id.imageThumbIcon);
            holder.textNickname = (TextView) view.findViewById(R.id.textNickname);
            holder.interestStatusArea = view.findViewById(R.id.interestStatusArea);
            holder.textInterestStatus = (TextView) view.findViewById(R.id.textInterestStatus);
            holder.textProfileOverview = (TextView) view.findViewById(R.id.textProfileOverview);
            holder.textTime = (TextView) view.findViewById(R.id.textTime);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ActivityEntity entity = manager.getTimelineIndex(position);

        Resources resources = context.getResources();

        // タイトルのタイトルとコンテンツ表示の切り替え
        setContentsArea(resources, holder, entity);

        // サムネ画像
        holder.imageThumbIcon.load(entity.thumbnailPath);

        // ニックネーム
        holder.textNickname.setText(entity.nickname);
        
        // プロフィール概要
        // {年齢} {地域} {職業}
        // 年齢可変処理
        String age = "";
        // Age stays empty when the entity has none; otherwise the master's age label gets the age
        // unit from ProfileStringUtils.
        if (null != entity.age) {
            age = ProfileStringUtils.convertWithAgeUnit(context, masterInfo.getAge(String.valueOf(entity.age)));
        }

        // 地域可変
        String area = masterInfo.getArea(entity.addressCountry, entity.addressArea);
        // The area gets a leading space only when the lookup finds one, so a missing area adds
        // nothing to the line.
        if (!StringUtils.isEmpty(area)) {
            area = resources.getString(R.string.CommonSpace) + area;
        }

        String text = age + area;

        // 職業可変
        String job = masterInfo.getOccupation(entity.occupation);
        // The occupation part is always added with a leading space, using the not-set text when
        // the lookup is empty; e.g. an age with no area and no occupation gives age + space +
        // not-set text.
        if (StringUtils.isEmpty(job)) {
            job = resources.getString(R.string.CommonSpace) + resources.getString(R.string.CommonNotSet);
        } else {
            job = resources.getString(R.string.CommonSpace) + job;
        }
        text += job;
        holder.textProfileOverview.setText(text);

        // 興味ステータスの表示/非表示の切り替え
        setInterestStatus(holder, entity.relationState);
        
        // 時間表示
        holder.textTime.setText(getStringForUpdateTime(resources, entity.reflectAt));
        
        return view;
    }

    /**
     * 更新からの経過時間の区分（閾値は秒）
     *
     */
    enum UpdateTimeCategory {
        /**
         * Thresholds are seconds since the update and are checked in declaration order; the first
         * one the span is below wins.
         */
        WITHIN_ONE_MINUTE(1, 60),
        WITHIN_ONE_HOUR(2, 3600),
        WITHIN_ONE_DAY(3, 3600 * 24),
        WITHIN_TWO_DAY(4, 3600 * 48),
        /**
         * The -1 never matches: a span of two days or more fails every check and reaches the
         * return after the loop, and a negative span is already caught by the first entry.
         */
        MORE_THAN_2_DAYS(5, -1);

        int updateCategoryId;
        long time;

        private UpdateTimeCategory(int updateCategoryId, long time) {
            this.updateCategoryId = updateCategoryId;
            this.time = time;
        }

        private long getTime() {
            return time;
        }

        /**
         * Walks values() in declaration order. A span of 90 s fails 60 but is below 3600, giving
         * WITHIN_ONE_HOUR, and 100000 s gives WITHIN_TWO_DAY. A date in the future gives a
         * negative span below 60 and counts as within one minute.
         */
        public static UpdateTimeCategory getUpdateTimeCategory(Date date) {
            long diff = AppDateUtils.getSpanFromNowByUnitSecond(date);
            for (UpdateTimeCategory category : values()) {
                if (diff < category.getTime()) {
                    return category;
                }
            }
            return MORE_THAN_2_DAYS;
        }
    }

    /**
     * Linear search over ActivityCategory by id; an id that matches no category falls back to
     * MAIN_PHOTO, so that activity renders as a main photo update.
     */
    private static ActivityCategory getActivityCategory(int activityCategoryId) {
        for (ActivityCategory category : ActivityCategory.values()) {
            if (activityCategoryId == category.getId()) {
                return category;
            }
        }
        return ActivityCategory.MAIN_PHOTO;
    }

    /**
     * Caches the row's child views so a recycled row skips the findViewById calls.
     */
    private static class ViewHolder {
        View photoContentsArea;
        View introductionContentsArea;
        TextView textPhotoContentsTitle;
        TextView textPhotoContents;
        TextView textIntroductionContentsTitle;
        ProfilePhotoImageView imagePhoto;
        TextView textSelfIntroduction;
        ProfilePhotoImageView imageThumbIcon;
        TextView textNickname;
        View interestStatusArea;
        TextView textInterestStatus;
        TextView textProfileOverview;
        TextView textTime;
    }

    /**
     * カテゴリに対応したタイトルを取得
     */
    private String getStringForTitleCategory(int activityCategoryId) {
        // Uses the same id lookup as setContentsArea, so an unknown id also gets the main photo
        // label here.
        ActivityCategory activityCategory = getActivityCategory(activityCategoryId);

        // ActivityCategory -> Title文字列の生成
        int resourceId = -1;
        // Profile photo and both sub photos share the sub photo label.
        switch (activityCategory) {
            case MAIN_PHOTO:
                // 「メイン画像」
                resourceId = R.string.TimeLineMainPhotoTitle;
                break;
            case PROFILE_PHOTO:
            case SUB_PHOTO_2:
            case SUB_PHOTO_3:
                // 「サブ画像」
                resourceId = R.string.TimeLineSubPhotoTitle;
                break;
            case SELF_INTRODUCTION:
                // 「自己紹介」
                resourceId = R.string.TimeLineSelfIntroductionTitle;
                break;
            case PROFILE_DETAILS:
                // 「詳細プロフィール」
                resourceId = R.string.TimeLineProfileDetailTitle;
                break;
            case TWEET_PHOTO:
                // 「つぶやき」
                resourceId = R.string.TimeLineTweetPhotoTitle;
                break;
        }

        Resources resources = context.getResources();
        return resources.getString(resourceId);
    }

    private void setContentsArea(Resources resources, ViewHolder holder, ActivityEntity entity) {

        // Both blocks are hidden first so a recycled row does not keep the block from the entry it
        // showed before; any category not handled in the second switch leaves the row with neither
        // block.
        holder.photoContentsArea.setVisibility(View.GONE);
        holder.introductionContentsArea.setVisibility(View.GONE);

        ActivityCategory activityCategory = getActivityCategory(entity.activityCategoryId);

        int resourceId = R.string.TimeLineProfileUpdatedTitle;

        // Tweets use their own title format and every other category uses the generic one; both
        // formats receive the nickname and the category label as arguments.
        switch (activityCategory) {
            case TWEET_PHOTO:
                //「起動したユーザ」さんが「自己紹介」を設定しました
                resourceId = R.string.TimeLineProfileUpdatedTitleForTweet;
                break;
            default:
                //「起動したユーザ」さんが「自己紹介」を設定しました
                resourceId = R.string.TimeLineProfileUpdatedTitle;
                break;
        }

        // タイトル「起動したユーザ」さんが「自己紹介」を設定しました等の要素準備
        String title = resources.getString(
                resourceId,
                entity.nickname,
                getStringForTitleCategory(entity.activityCategoryId)
        );

        switch (activityCategory) {
            case MAIN_PHOTO:
            case PROFILE_PHOTO:
            case SUB_PHOTO_2:
            case SUB_PHOTO_3:
            // Every photo category, tweets included, shows the photo block and loads the image
            // from imagePath.
            case TWEET_PHOTO:
                // 写真コンテンツ表示
                holder.photoContentsArea.setVisibility(View.VISIBLE);

                // 写真コンテンツ・タイトル表示
                holder.textPhotoContentsTitle.setText(title);

                // 写真コンテンツ・本文表示
                holder.textPhotoContents.setText(entity.summaryText);

                // 写真コンテンツ・本文表示/非表示（つぶやきの文言コメント表示）
                int gone = View.GONE;
                // The summary under the photo is shown only for tweets; for the other photo kinds
                // it is set but stays hidden.
                if (activityCategory == ActivityCategory.TWEET_PHOTO) {
                    gone = View.VISIBLE;
                }
                holder.textPhotoContents.setVisibility(gone);

                // 写真
                holder.imagePhoto.load(entity.imagePath);
                break;
            // Shows the text block with the summary and makes the self-introduction view visible
            // again, in case the reused row last showed profile details.
            case SELF_INTRODUCTION:
                // テキスト紹介コンテンツ表示
                holder.introductionContentsArea.setVisibility(View.VISIBLE);

                // テキスト紹介コンテンツ・タイトル表示
                holder.textIntroductionContentsTitle.setText(title);

                // 自己紹介サマリ・本文表示
                holder.textSelfIntroduction.setText(entity.summaryText);

                // 自己紹介サマリ・表示
                holder.textSelfIntroduction.setVisibility(View.VISIBLE);
                break;
            // Profile details show only the title; the self-introduction view is hidden because it
            // may still be visible from a reused self-introduction row.
            case PROFILE_DETAILS:
                // テキスト紹介コンテンツ表示
                holder.introductionContentsArea.setVisibility(View.VISIBLE);

                // テキスト紹介コンテンツ・タイトル表示
                holder.textIntroductionContentsTitle.setText(title);

                // 自己紹介サマリ・非表示
                holder.textSelfIntroduction.setVisibility(View.GONE);
                break;
        }
    }

    private void setInterestStatus(ViewHolder holder, Integer relationState) {

        // Hidden up front so a reused row drops the previous entry's label; null and any state
        // other than received or sent interest leave it hidden.
        holder.interestStatusArea.setVisibility(View.GONE);

        if (relationState == null) {
            holder.interestStatusArea.setVisibility(View.GONE);
            return;
        }

        int stringId = -1;
        // Received and sent interest each pick their own label text; for any other state stringId
        // stays -1 and nothing is shown.
        if (relationState.intValue() == RelationState.INTEREST_RECEIVED.state) {
            stringId = R.string.TimeLineInterestStatusFromOther;
        } else if (relationState.intValue() == RelationState.INTEREST_SENT.state) {
            stringId = R.string.TimeLineInterestStatusToOther;
        }

        // 対象ステータスの場合のみ表示
        if (stringId != -1) {
            holder.interestStatusArea.setVisibility(View.VISIBLE);
            // テキストに設定
            holder.textInterestStatus.setText(stringId);
        }
    }

    /**
     * Picks the category, then reads the span again to count minutes or hours by integer division;
     * e.g. 150 s gives 2 minutes and 7200 s gives 2 hours. Under a minute shows the now text, a
     * span of one to two days shows the yesterday text with the HH:mm time, and anything older
     * shows the short weekday plus HH:mm.
     */
    private static String getStringForUpdateTime(Resources resources, Date date) {

        UpdateTimeCategory category = UpdateTimeCategory.getUpdateTimeCategory(date);
        long diff = AppDateUtils.getSpanFromNowByUnitSecond(date);

        LogUtils.d(TAG, "getStringForUpdateTime category = " + category);
        LogUtils.d(TAG, "getStringForUpdateTime diff = " + diff);

        String result = "";

        switch (category) {
            case WITHIN_ONE_MINUTE:
                result = resources.getString(R.string.DateFormatNow);
                break;
            case WITHIN_ONE_HOUR:
                result = resources.getString(R.string.DateFormatMinutesBefore, (int)(diff / 60));
                break;
            case WITHIN_ONE_DAY:
                result = resources.getString(R.string.DateFormatHoursBefore, (int)(diff / 60 / 60));
                break;
            case WITHIN_TWO_DAY:
                result = resources.getString(R.string.DateFormatYesterday, AppDateUtils.format(date, "HH:mm"));
                break;
            case MORE_THAN_2_DAYS:
                result = resources.getString(R.string.DateFormatDayOfTheWeek, AppDateUtils.getDayOfTheWeekShort(date), AppDateUtils.format(date, "HH:mm"));
                break;
        }
        return result;
    }
}
