/*
 * Base adapter for lists of related members. It builds and fills each row, while concrete
 * subclasses supply the data through getMemberItem and the count and item methods that BaseAdapter
 * leaves abstract. getView chooses one of two fill paths. setMemberProfile handles active members:
 * photo, labels, icons, special message and interest button. setSecessionProfile handles banned or
 * withdrawn members by blanking or hiding those parts. The interest and archive buttons carry the
 * row's MemberInfo as their tag and share one click listener, which forwards to the
 * OnButtonTapListener given at construction.
 */
package com.bellavia.android.matching.adapter.member_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bellavia.android.matching.constant.InterestTheme;
import com.bellavia.android.matching.util.ProfileStringUtils;
import com.bellavia.android.matching.widget.common.AnimationCircleView;
import com.bellavia.android.matching.widget.common.button.ActionRoundedButton;
import com.bellavia.android.matching.widget.common.image_view.ProfilePhotoImageView;
import com.bellavia.spmodel.entity.MemberInfo;
import com.bellavia.spmodel.entity.RankingInfo;
import com.bellavia.spmodel.provider.LoginManager;
import com.omiai_jp.R;

import entity.constant.InterestAction;

import org.apache.commons.lang3.StringUtils;

public abstract class RelationListBaseAdapter extends BaseAdapter {

    /**
     * Protected so subclasses can reach resources. Here it is used to inflate rows and to format
     * strings.
     */
    protected Context context = null;
    private OnButtonTapListener onButtonTapListener;
    private LoginManager loginProvider;
    /**
     * Layout inflated for every row. It must contain every id looked up in findRelationListItems.
     */
    private int resId;

    public RelationListBaseAdapter(Context context,
                                   int resId,
                                   OnButtonTapListener onButtonTapListener) {
        this.context = context;
        this.resId = resId;
        this.onButtonTapListener = onButtonTapListener;
        loginProvider = LoginManager.getInstance();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View convertView;
        RelationListBaseAdapter.ViewHolder holder;

        // A passed view is reused only when its tag is this class's ViewHolder. A view with no
        // tag, or with another tag object, is replaced by a freshly inflated row.
        if (view == null || view.getTag() == null || !(view.getTag() instanceof RelationListBaseAdapter.ViewHolder)) {
            // Inflated without a parent, so the inflater does not apply the root layout params
            // from the XML.
            convertView = LayoutInflater.from(context).inflate(resId, null);
            holder = new RelationListBaseAdapter.ViewHolder();
            // RelationListItemsの各項目を取得
            findRelationListItems(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (RelationListBaseAdapter.ViewHolder) view.getTag();
            convertView = view;
        }
        MemberInfo memberItem = this.getMemberItem(i);

        // Rows are recycled, so each branch must reset the views the other branch may have
        // changed. The secession path hides everything the member path can show.
        if (!memberItem.getForcedFlag() && !memberItem.getSecessionFlag()) {
            // 退会していなければ登録情報を代入
            holder.secessionMessageText.setVisibility(View.GONE);
            // ほかの情報を代入(連結したテキストなど)
            setMemberProfile(holder, memberItem);
        } else {
            // メンバーがけしたり退会していたら、各項目のみ代入
            holder.secessionMessageText.setVisibility(View.VISIBLE);
            setSecessionProfile(holder, memberItem);
        }

        // アーカイブボタンの設定
        holder.deleteButton.setOnClickListener(buttonListener);
        // The tag hands the member to the shared listener, which ignores clicks on views whose tag
        // is not a MemberInfo.
        holder.deleteButton.setTag(memberItem);

        return convertView;
    }

    /**
     * Holds one row's views. It is filled once in findRelationListItems and kept in the row's tag.
     * It is protected so subclasses can pass it to setDividerVisibility.
     */
    protected static class ViewHolder {
        TextView ageAndAreaText;
        TextView heightAndOccupationText;
        ImageView profileFavoriteImage;
        ImageView profilePremiumImage;
        ImageView profileEventImage;
        ImageView newIcon;
        TextView timeLabelText;
        TextView datetimeLabelText;
        TextView secessionMessageText;
        ProfilePhotoImageView mainPhotoImage;
        ActionRoundedButton sendInterestButton;
        RelativeLayout deleteButton;
        View profileSpecialMessageArea;
        TextView rankingMessageText;
        TextView profileSpecialMessageTitleText;
        TextView profileSpecialMessageText;
        TextView interestTheme;
        ImageView yellowCardIcon;
        AnimationCircleView matchPercentageCircle;
        View divider;
    }

    /**
     * レイアウト内の項目を取得
     */
    private void findRelationListItems(ViewHolder holder, View view) {
        // Each id must exist in the resId layout, since findViewById gives null otherwise. The
        // fill methods use most of these views without null checks; only divider is guarded, in
        // setDividerVisibility.
        holder.mainPhotoImage = (ProfilePhotoImageView) view.findViewById(R.id.mainPhoto);
        holder.newIcon = (ImageView) view.findViewById(R.id.newIcon);
        holder.yellowCardIcon = (ImageView) view.findViewById(R.id.yellowCard);
        holder.interestTheme = (TextView) view.findViewById(R.id.interestTheme);
        holder.secessionMessageText = (TextView) view.findViewById(R.id.secessionMessage);
        holder.ageAndAreaText = (TextView) view.findViewById(R.id.ageAndArea);
        holder.heightAndOccupationText = (TextView) view.findViewById(R.id.heightAndOccupation);
        holder.profileFavoriteImage = (ImageView) view.findViewById(R.id.favoriteIcon);
        holder.profilePremiumImage = (ImageView) view.findViewById(R.id.premiumIcon);
        holder.profileEventImage = (ImageView) view.findViewById(R.id.eventIcon);
        holder.sendInterestButton = (ActionRoundedButton) view.findViewById(R.id.sendInterestButton);
        holder.deleteButton = (RelativeLayout) view.findViewById(R.id.deleteButton);
        holder.timeLabelText = (TextView) view.findViewById(R.id.timeLabel);
        holder.profileSpecialMessageArea = view.findViewById(R.id.specialMessageArea);
        holder.profileSpecialMessageTitleText = (TextView) view.findViewById(R.id.specialMessageTitle);
        holder.profileSpecialMessageText = (TextView) view.findViewById(R.id.specialMessageText);
        holder.rankingMessageText = (TextView) view.findViewById(R.id.rankingMessageText);
        holder.datetimeLabelText = (TextView) view.findViewById(R.id.datetimeLabel);
        holder.divider = view.findViewById(R.id.listDivider);
        holder.matchPercentageCircle = (AnimationCircleView) view.findViewById(R.id.matchPercentageCircle);
    }

    /**
     * 退会済みのメンバーのプロフィールを設定
     */
    private void setSecessionProfile(ViewHolder holder,
                                     MemberInfo memberItem) {
        // Sets the photo plus the message text and colour. Ban is checked before withdrawal there,
        // so a member with both flags shows the ban image and the accent-coloured ban message.
        setForcedUserMainPhoto(holder, memberItem);
        holder.yellowCardIcon.setVisibility(View.GONE);
        holder.interestTheme.setVisibility(View.GONE);
        holder.newIcon.setVisibility(View.GONE);
        holder.ageAndAreaText.setText("");
        holder.heightAndOccupationText.setText("");
        holder.profileFavoriteImage.setVisibility(View.GONE);
        holder.profilePremiumImage.setVisibility(View.GONE);
        holder.profileEventImage.setVisibility(View.GONE);
        holder.profileSpecialMessageArea.setVisibility(View.GONE);
        // The action type is reset so a recycled row does not keep the previous member's action.
        // The button is then disabled and labelled as retired.
        holder.sendInterestButton.setActionType(InterestAction.NON_INTEREST);
        holder.sendInterestButton.setEnabled(false);
        holder.sendInterestButton.setText(R.string.CommonActionButtonRetired);
        holder.datetimeLabelText.setVisibility(View.GONE);
        holder.matchPercentageCircle.setVisibility(View.GONE);
    }

    /**
     * メンバーのプロフィールをセットする
     */
    private void setMemberProfile(ViewHolder holder,
                                  final MemberInfo historyListInfo) {

        if (historyListInfo.getMainPhotoInfo() != null) {
            setNormalUserMainPhoto(holder, historyListInfo.getMainPhotoInfo().getPath());
        }

        // When the theme comes back as null or as DEFAULT, the label is hidden; any other theme
        // shows its text resource.
        InterestTheme interestTheme = InterestTheme.of(historyListInfo.getInterestTheme());
        //　デフォルト以外のテーマの場合に表示
        if (interestTheme != null && !interestTheme.equals(InterestTheme.DEFAULT)) {
            holder.interestTheme.setVisibility(View.VISIBLE);
            holder.interestTheme.setText(interestTheme.resourceId);
        } else {
            holder.interestTheme.setVisibility(View.GONE);
        }

        // 新規であればアイコンを表示
        if (historyListInfo.getNewFlag()) {
            holder.newIcon.setVisibility(View.VISIBLE);
        } else {
            holder.newIcon.setVisibility(View.GONE);
        }

        // マッチ度
        Integer matchPercentage = historyListInfo.getMatchPercentage();
        if (matchPercentage != null) {
            holder.matchPercentageCircle.setVisibility(View.VISIBLE);
            // The value is set before createView is called for the circle.
            holder.matchPercentageCircle.setValue(matchPercentage);
            holder.matchPercentageCircle.createView();
        } else {
            holder.matchPercentageCircle.setVisibility(View.GONE);
        }

        // 警告中であれば警告アイコンを表示し、テーマラベルを非表示にする
        if (historyListInfo.isViolated()) {
            // Runs after the theme block, so a warned member's theme label is hidden even if that
            // block just showed it.
            holder.yellowCardIcon.setVisibility(View.VISIBLE);
            holder.interestTheme.setVisibility(View.GONE);
        } else {
            holder.yellowCardIcon.setVisibility(View.GONE);
        }

        final String age = ProfileStringUtils.convertWithAgeUnit(context, historyListInfo.getAge());
        final String area = loginProvider.getMasterInfo().getArea(historyListInfo.getCountry(), historyListInfo.getArea());
        final String height = loginProvider.getMasterInfo().getHeight(historyListInfo.getHeight());
        final String occupation = loginProvider.getMasterInfo().getOccupation(historyListInfo.getOccupation());

        final StringBuilder ageAndAreaBuilder = new StringBuilder();
        // 年齢と居住地
        ageAndAreaBuilder.append(age);
        // The area is appended only when it is non-empty. With area "Tokyo" the line is the age
        // text, a space, then "Tokyo". An empty area leaves just the age, with no trailing space.
        ageAndAreaBuilder.append(StringUtils.isEmpty(area) ? "" : " " + area);

        // 身長と職業
        final StringBuilder heightAndOccupationBuilder = new StringBuilder();
        // If both are empty, the line is a single not-set label. If only one is empty, it is
        // replaced by not-set and still joined with CommonSpace. For example, height "170cm" with
        // no occupation gives "170cm", the space, then the not-set label.
        if (StringUtils.isEmpty(height) && StringUtils.isEmpty(occupation)) {
            // 身長、職業どちらも空の場合
            heightAndOccupationBuilder.append(context.getString(R.string.CommonNotSet));
        } else {
            heightAndOccupationBuilder.append(StringUtils.isEmpty(height) ? context.getString(R.string.CommonNotSet) : height);
            heightAndOccupationBuilder.append(context.getString(R.string.CommonSpace));
            heightAndOccupationBuilder.append(StringUtils.isEmpty(occupation) ? context.getString(R.string.CommonNotSet) : occupation);
        }

        holder.ageAndAreaText.setText(ageAndAreaBuilder.toString());
        holder.heightAndOccupationText.setText(heightAndOccupationBuilder.toString());

        // 特別メッセージカードがあれば表示する
        setSpecialMessage(holder, historyListInfo);

        /**
         * 各アイコンの表示設定
         */
        // お気に入り
        if (historyListInfo.isFavorite()) {
            holder.profileFavoriteImage.setVisibility(View.VISIBLE);
        } else {
            holder.profileFavoriteImage.setVisibility(View.GONE);
        }
        // プレミアムプロフィール
        if (historyListInfo.getPremiumProfileFlag()) {
            holder.profilePremiumImage.setVisibility(View.VISIBLE);
        } else {
            holder.profilePremiumImage.setVisibility(View.GONE);
        }
        // イベント
        if (!StringUtils.isEmpty(historyListInfo.getContestName())) {
            holder.profileEventImage.setVisibility(View.VISIBLE);
        } else {
            holder.profileEventImage.setVisibility(View.GONE);
        }

        // The tag gives the shared click listener its member. The long-click listener below
        // captures historyListInfo directly instead, and is replaced with a new one on each bind.
        holder.sendInterestButton.setActionType(historyListInfo.getInterestAction());
        holder.sendInterestButton.setTag(historyListInfo);
        holder.sendInterestButton.setOnClickListener(buttonListener);
        holder.sendInterestButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed. Only like-type actions with a
                // listener present are forwarded and consumed.
                if (!historyListInfo.getInterestAction().isLike()) {
                    return false;
                }

                if (onButtonTapListener == null) {
                    return false;
                }

                onButtonTapListener.onLongClickInterest(historyListInfo);
                return true;
            }
        });
    }

    /**
     * 特別メッセージのメッセージをセットします
     */
    private void setSpecialMessage(ViewHolder holder, MemberInfo memberInfo) {
        // The ranking line is only touched inside this branch, so it matters only while the
        // special message area is visible.
        if (memberInfo.getSpecial() != null) {
            holder.profileSpecialMessageArea.setVisibility(View.VISIBLE);
            holder.profileSpecialMessageTitleText.setText(R.string.HistorySpecialMessageTitle);
            holder.profileSpecialMessageText.setText(memberInfo.getSpecial().getMessage());
            // ランキングメッセージがある場合、表示する
            if (memberInfo.getRanking() != null) {
                RankingInfo ranking = memberInfo.getRanking();
                holder.rankingMessageText.setVisibility(View.VISIBLE);
                // The arguments fill the string resource's placeholders in this order: nickname,
                // total, current ranking.
                String message = context.getString(R.string.SpecialMessageRankingText,
                        memberInfo.getNickname(),
                        ranking.getTotal(),
                        ranking.getCurrentRanking());
                holder.rankingMessageText.setText(message);
            } else {
                holder.rankingMessageText.setVisibility(View.GONE);
            }
        } else {
            holder.profileSpecialMessageArea.setVisibility(View.GONE);
        }
    }

    private void setNormalUserMainPhoto(ViewHolder holder, String path) {
        holder.mainPhotoImage.load(path);
        holder.mainPhotoImage.setVisibility(View.VISIBLE);
    }

    /**
     * 退会者、ban者のプロフィール写真を設定
     */
    private void setForcedUserMainPhoto(ViewHolder holder,
                                        MemberInfo memberInfo) {
        // BANされている場合
        if (memberInfo.getForcedFlag()) {
            holder.mainPhotoImage.setImageResource(R.drawable.ic_force_profile);
            holder.secessionMessageText.setTextColor(ContextCompat.getColor(context, R.color.AccentColor));
            holder.secessionMessageText.setText(R.string.HistoryBanMessage);
        } else if (memberInfo.getSecessionFlag()) {
            // 退会済みの場合
            holder.mainPhotoImage.setImageResource(R.drawable.ic_secession_profile);
            holder.secessionMessageText.setTextColor(ContextCompat.getColor(context, R.color.GrayTextColor));
            holder.secessionMessageText.setText(R.string.HistorySecessionMessage);
        }
    }

    /**
     * ボタンをタップしたときのリスナー
     */
    private View.OnClickListener buttonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clicks on views whose tag is not a MemberInfo are dropped before any callback.
            if (!(view.getTag() instanceof MemberInfo)) {
                return;
            }
            final MemberInfo item = (MemberInfo) view.getTag();

            // Dispatch is by view id; a click from any other id falls through with no action.
            switch (view.getId()) {
                case R.id.sendInterestButton: {
                    //興味を引くボタン
                    onButtonTapListener.onTapInterest(item);
                    break;
                }
                case R.id.deleteButton: {
                    //アーカイブする処理
                    onButtonTapListener.onTapArchive(item);
                    break;
                }
            }
        }
    };

    /**
     * Lets subclasses show or hide the row divider. It does nothing for a null holder or for a
     * layout without listDivider.
     */
    protected void setDividerVisibility(ViewHolder holder, boolean isVisible) {
        if (holder == null || holder.divider == null) {
            return;
        }
        holder.divider.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Callbacks for the row buttons: a tap on interest, a tap on archive, and a long press on a
     * like-type interest button.
     */
    public interface OnButtonTapListener {
        void onTapInterest(MemberInfo item);

        void onTapArchive(MemberInfo item);

        void onLongClickInterest(MemberInfo item);
    }

    /**
     * メンバー情報を受け取るためのメソッド
     */
    public MemberInfo getMemberItem(int position) {
        throw null;
    }
}
