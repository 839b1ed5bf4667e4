/*
 * Fills the message list rows from the matches held by a RelationMatchProvider. getView inflates a
 * row once, caches its subviews in a ViewHolder stored as the row's tag, and setMemberProfile then
 * resets and refills every field, since rows are recycled between members. Forced-off and seceded
 * members get a fixed icon and label and no photo click; other members get photo, badges, name,
 * age and area. One click listener serves the photo and the option menu by reading the member from
 * a view tag, and ActionTimeCategory picks how the last action time is shown.
 */
package com.bellavia.android.matching.adapter.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.bellavia.android.matching.util.ProfileStringUtils;
import com.bellavia.android.matching.widget.common.image_view.ProfilePhotoImageView;
import com.bellavia.spmodel.constant.MessageStatus;
import com.bellavia.spmodel.entity.MasterInfo;
import com.bellavia.spmodel.entity.MatchingInfo;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.provider.RelationMatchProvider;
import com.bellavia.spmodel.util.AccountEntityUtils;
import com.bellavia.spmodel.util.AppDateUtils;
import com.omiai_jp.R;

import entity.account.AccountEntity;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * メッセージ一覧のListView用アダプター.
 */
public class MessageListAdapter extends BaseAdapter {

    /**
     * Receives the row's member when its photo or option menu is tapped; the option menu callback
     * also gets the tapped view.
     */
    public interface OnMessageItemClickListener {
        void onProfileImageClick(MatchingInfo matchingInfo);
        void onOptionMenuClick(MatchingInfo matchingInfo, View optionMenuView);
    }

    /** 表示位置種別 */
    private enum ActionTimeCategory {
        /** 1分未満 */
        WITHIN_ONE_MINUTE {
            @Override
            long getTime() {return 60;}
        },
        /** 1時間未満 */
        WITHIN_ONE_HOUR {
            @Override
            long getTime() {return 60 * 60;}
        },
        /** 同日 */
        SAME_DAY {
            @Override
            long getTime() {
                Date nowDate = new Date(); //現在日時
                Calendar yesterdayCalendar = Calendar.getInstance();
                yesterdayCalendar.setTime(nowDate);
                // Day of month minus one; a lenient Calendar rolls day 0 back to the previous
                // month's last day. The threshold is the seconds since yesterday 23:59:59, e.g. at
                // 10:30:00 it is 37801.
                yesterdayCalendar.set(yesterdayCalendar.get(Calendar.YEAR), yesterdayCalendar.get(Calendar.MONTH), yesterdayCalendar.get(Calendar.DATE) - 1, 23, 59, 59);
                Date yesterdayMidnightDate = yesterdayCalendar.getTime(); //昨日の23:59:59
                return (nowDate.getTime() - yesterdayMidnightDate.getTime()) / 1000; //昨日の23:59:59から、現在までの経過時間（秒）
            }
        },
        /** 同年 */
        SAME_YEAR {
            @Override
            long getTime() {
                Date nowDate = new Date(); //現在日時
                Calendar lastYearCalendar = Calendar.getInstance();
                lastYearCalendar.setTime(nowDate);
                // Month 11 is December, as Calendar months start at 0; e.g. on 1 February at
                // 00:00:00 the threshold is 31 days plus one second, 2678401 seconds.
                lastYearCalendar.set(lastYearCalendar.get(Calendar.YEAR) - 1, 11, 31, 23, 59, 59); //昨年の12/31/23:59:59
                Date lastYearEndDate = lastYearCalendar.getTime(); //昨年の12/31/23:59:59
                return (nowDate.getTime() - lastYearEndDate.getTime()) / 1000; //昨年の12/31/23:59:59から、現在までの経過時間（秒）
            }
        },
        /** 前年以前 */
        DIFFERENT_YEAR {
            @Override
            long getTime() {return -1;}
        };

        /**
         * 指定時間の表示位置種別を取得
         * @param date 時間
         * @return 表示位置種別
         */
        static ActionTimeCategory getCategory(Date date) {

            //現在時刻からの経過時間（単位：秒）
            long spanFromNowByUnitSecond = AppDateUtils.getSpanFromNowByUnitSecond(date);

            // values() runs in declaration order, so the first threshold above the span wins.
            // Example: at 00:10:00 an action at 23:55:00 (900 seconds) is WITHIN_ONE_HOUR and
            // shows minutes, though it was yesterday, because that check precedes SAME_DAY; at
            // 10:30:00 an action three hours old (10800 seconds) passes 3600 but is under 37801,
            // so it is SAME_DAY.
            for (ActionTimeCategory category : ActionTimeCategory.values()) {
                //経過時間の種別に属する場合
                if (spanFromNowByUnitSecond < category.getTime()) {
                    //種別を返却
                    return category;
                }
            }

            //上記以外の場合
            return DIFFERENT_YEAR;
        }

        /**
         * 表示位置種別毎の時間を取得
         * 「現在時刻から～以外」の場合、-1
         * @return 時間（単位：秒）
         */
        abstract long getTime();
    }

    /**
     * Holds the row's subviews found once at inflation; it is stored as the row's tag and read
     * back when the row is recycled.
     */
    private static class ViewHolder {
        View baseLayout;
        ProfilePhotoImageView imageMainPhoto;
        ImageView imageYellowCard;
        ImageView imageFavorite;
        TextView textNickName;
        TextView textAgeAndArea;
        TextView textRetired;
        TextView textNotReply;
        TextView textContents;
        TextView textActionTime;
        ImageView imageOptionMenu;
        ImageView imageNewIcon;
    }

    private RelationMatchProvider provider;
    private Context context;
    private MasterInfo masterInfo;
    private OnMessageItemClickListener listener;

    /**
     * Shared by every row; each clickable view carries its MatchingInfo in a tag keyed by its own
     * id, so one instance tells members apart. A missing or other tag fails the instanceof check
     * and the click is ignored.
     */
    private View.OnClickListener innerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }

            int id = v.getId();
            if (id == R.id.imageMainPhoto) {
                if (v.getTag(R.id.imageMainPhoto) instanceof MatchingInfo) {
                    listener.onProfileImageClick((MatchingInfo) v.getTag(R.id.imageMainPhoto));
                }
            } else if (id == R.id.imageOptionMenu) {
                if (v.getTag(R.id.imageOptionMenu) instanceof MatchingInfo) {
                    listener.onOptionMenuClick((MatchingInfo) v.getTag(R.id.imageOptionMenu), v);
                }
            }
        }
    };

    /**
     * コンストラクター
     * @param _context context
     * @param _provider provider
     */
    public MessageListAdapter(Context _context, RelationMatchProvider _provider) {
        context =   _context;
        provider =  _provider;
        // Read once here and used for every row's area text.
        masterInfo = LoginManager.getInstance().getMasterInfo();
    }

    public void setOnMessageItemClickListener(OnMessageItemClickListener _listener) {
        listener = _listener;
    }

    @Override
    public int getCount() {
        return provider.getCount();
    }

    @Override
    public MatchingInfo getItem(int position) {
        return provider.getMatchingInfoAtIndex(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View returnView;
        if (convertView == null) {
            // Inflated without a parent; the ListView attaches the returned row itself.
            returnView = View.inflate(context, R.layout.adapter_item_message_list_row, null);
            holder = new MessageListAdapter.ViewHolder();
            holder.baseLayout = returnView;
            holder.imageMainPhoto = returnView.findViewById(R.id.imageMainPhoto);
            holder.imageYellowCard = returnView.findViewById(R.id.imageYellowCard);
            holder.imageFavorite = returnView.findViewById(R.id.imageFavorite);
            holder.textNickName = returnView.findViewById(R.id.textNickName);
            holder.textAgeAndArea = returnView.findViewById(R.id.textAgeAndArea);
            holder.textRetired = returnView.findViewById(R.id.textRetired);
            holder.textNotReply = returnView.findViewById(R.id.textNotReply);
            holder.textContents = returnView.findViewById(R.id.textContents);
            holder.textActionTime = returnView.findViewById(R.id.textActionTime);
            holder.imageOptionMenu = returnView.findViewById(R.id.imageOptionMenu);
            holder.imageNewIcon = returnView.findViewById(R.id.imageNewIcon);
            returnView.setTag(holder);
        } else {
            returnView = convertView;
            // A recycled row already carries the ViewHolder set when it was inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        setMemberProfile(holder, provider.getMatchingInfoAtIndex(position));
        return returnView;
    }

    private void setMemberProfile(ViewHolder holder, MatchingInfo memberInfo) {
        //基本情報を設定
        holder.imageMainPhoto.setOnClickListener(null);
        // Badges are hidden up front and shown only in the ordinary-member branch.
        holder.imageYellowCard.setVisibility(View.GONE);
        holder.imageFavorite.setVisibility(View.GONE);
        holder.imageNewIcon.setVisibility(View.GONE);

        @DrawableRes int backgroundResId = R.drawable.selector_white_view_common;
        // The forced-off flag takes precedence over secession when both are set.
        if (memberInfo.getForcedFlag()) {
            holder.imageMainPhoto.setImageResource(R.drawable.ic_force_profile_circle);
        } else if (memberInfo.getSecessionFlag()) {
            holder.imageMainPhoto.setImageResource(R.drawable.ic_secession_profile_circle);
        } else {
            holder.imageMainPhoto.load(memberInfo.getMainPhotoInfo().getPath());
            holder.imageMainPhoto.setTag(R.id.imageMainPhoto, memberInfo);
            holder.imageMainPhoto.setOnClickListener(innerClickListener);

            holder.imageYellowCard.setVisibility(memberInfo.isViolated() ? View.VISIBLE : View.GONE);
            holder.imageFavorite.setVisibility(memberInfo.isFavorite() ? View.VISIBLE : View.GONE);
            holder.imageNewIcon.setVisibility(memberInfo.isReadFlag() ? View.GONE : View.VISIBLE);
            // Unread rows get the gray background and the new icon; read rows stay white.
            backgroundResId = memberInfo.isReadFlag() ? R.drawable.selector_white_view_common : R.drawable.selector_gray_view_common;
        }
        holder.baseLayout.setBackgroundResource(backgroundResId);

        // All three texts are hidden first, then the one for this member's case is shown.
        holder.textNickName.setVisibility(View.GONE);
        holder.textAgeAndArea.setVisibility(View.GONE);
        holder.textRetired.setVisibility(View.GONE);
        if (memberInfo.getForcedFlag()) {
            holder.textRetired.setTextColor(ContextCompat.getColor(context, R.color.AccentColor));
            holder.textRetired.setText(R.string.HistoryBanMessage);
            holder.textRetired.setVisibility(View.VISIBLE);
        } else if (memberInfo.getSecessionFlag()) {
            holder.textRetired.setTextColor(ContextCompat.getColor(context, R.color.GrayTextColor));
            holder.textRetired.setText(R.string.HistorySecessionMessage);
            holder.textRetired.setVisibility(View.VISIBLE);
        } else {
            //ニックネーム
            holder.textNickName.setText(memberInfo.getNickname());

            //年齢
            String age = ProfileStringUtils.convertWithAgeUnit(context, memberInfo.getAge());
            //エリア
            String area = masterInfo.getArea(memberInfo.getCountry(), memberInfo.getCountryArea());

            // The area is appended after a space only when non-empty; an empty or null area leaves
            // just the age text.
            String textAgeAndArea = age + (StringUtils.isEmpty(area) ? "" : " " + area);
            holder.textAgeAndArea.setText(textAgeAndArea);
            holder.textNickName.setVisibility(View.VISIBLE);
            holder.textAgeAndArea.setVisibility(View.VISIBLE);
        }

        //未返信
        AccountEntity accountEntity = LoginManager.getInstance().getAccountEntity();
        // The not-replied label shows for NON_REPLY or UNOPENED only when the account may exchange
        // messages; in the same status without that permission getContentsColor highlights the
        // contents instead.
        if ((memberInfo.getMessageStatus() == MessageStatus.NON_REPLY || memberInfo.getMessageStatus() == MessageStatus.UNOPENED) && AccountEntityUtils.isAllowedToExchangeMessages(accountEntity)) {
            holder.textNotReply.setVisibility(View.VISIBLE);
        } else {
            holder.textNotReply.setVisibility(View.GONE);
        }
        //メッセージ内容
        if (StringUtils.isNotEmpty(memberInfo.getContents())) {
            holder.textContents.setText(memberInfo.getContents());
        } else if (memberInfo.getSecessionFlag()) {
            holder.textContents.setText("");
        } else if (memberInfo.isReadFlag()) {
            holder.textContents.setText(R.string.MessageNoExchange);
        } else {
            holder.textContents.setText(R.string.MessageMatchingEstablishment);
        }
        // getContentsColor returns a color resource id, resolved here to a color value.
        holder.textContents.setTextColor(ContextCompat.getColor(context, getContentsColor(memberInfo)));

        //最終アクション時間
        holder.textActionTime.setText(getActionTimeText(memberInfo));

        //オプションメニュー
        holder.imageOptionMenu.setTag(R.id.imageOptionMenu, memberInfo);
        holder.imageOptionMenu.setOnClickListener(innerClickListener);
    }

    /**
     * 内容の色を取得
     * @return color ID
     */
    private int getContentsColor(MatchingInfo memberInfo) {
        // Checks run in order: retired members get black before the new-matching or status checks
        // are reached.
        if (memberInfo.isRetired()) {
            return R.color.BlackTextColor;
        }
        if (memberInfo.isNewMatching()) {
            return R.color.AccentColor;
        }

        AccountEntity accountEntity = LoginManager.getInstance().getAccountEntity();
        if ((memberInfo.getMessageStatus() == MessageStatus.NON_REPLY || memberInfo.getMessageStatus() == MessageStatus.UNOPENED) && !AccountEntityUtils.isAllowedToExchangeMessages(accountEntity)) {
            return R.color.AccentColor;
        }
        return R.color.BlackTextColor;
    }

    /**
     * 最終行動時刻のテキストを取得
     * @param matchingInfo メンバー情報
     * @return 時刻テキスト  表示しない場合は空文字
     */
    private String getActionTimeText(MatchingInfo matchingInfo) {
        Date lastActionDate = AppDateUtils.convertDateFromString(matchingInfo.getLastActionDatetime(), "yyyy/MM/dd HH:mm:ss");
        // When conversion yields null, the row shows no time.
        if (lastActionDate == null) {
            return "";
        }
        String actionTimeText = "";
        switch(ActionTimeCategory.getCategory(lastActionDate)){
            //1分未満
            case WITHIN_ONE_MINUTE:
                actionTimeText = context.getString(R.string.DateFormatNow);
                break;
            //1時間未満
            case WITHIN_ONE_HOUR:
                // Whole minutes by integer division, e.g. 150 seconds gives 2.
                int diffMin = (int) (AppDateUtils.getSpanFromNowByUnitSecond(lastActionDate) / 60);
                actionTimeText = context.getString(R.string.DateFormatMinutesBefore, diffMin);
                break;
            //同日
            case SAME_DAY:
                // Same-day times show hour and minutes, same-year ones month and day, older ones
                // the full date.
                actionTimeText = AppDateUtils.format(lastActionDate, "H:mm");
                break;
            //同年
            case SAME_YEAR:
                actionTimeText = AppDateUtils.format(lastActionDate, "M/dd");
                break;
            //前年以前
            case DIFFERENT_YEAR:
                actionTimeText = AppDateUtils.format(lastActionDate, "yyyy/MM/dd");
                break;
            default :
                break;
        }
        return actionTimeText;
    }
}
