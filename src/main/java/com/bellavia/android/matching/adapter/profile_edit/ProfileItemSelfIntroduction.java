package com.bellavia.android.matching.adapter.profile_edit;

import android.content.Context;
import android.view.View;

import com.omiai_jp.R;

import entity.account.TextWithReviewEntity;

/**
 * Self-introduction row. It serves as its own AbsProfileItem click listener and passes clicks on
 * to the outer listener.
 */
public class ProfileItemSelfIntroduction extends AbsProfileItem implements AbsProfileItem.OnClickListener {

    public interface OnClickListener {
        void onProfileItemSelfIntroductionClick(View view);
    }

    private OnClickListener listener;

    ProfileItemSelfIntroduction(Context context, ProfileItemSelfIntroduction.OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getTitleTextResId() {
        return R.string.CommonProfileSelfIntroduction;
    }

    /**
     * Status text appears only when the introduction is not in review and has no contents;
     * otherwise it is an empty string. introduction must be non-null.
     */
    @Override
    public String getStatusText() {
        TextWithReviewEntity introduction = getAccountDetailProvider().accountEntity.detail.introduction;
        if (introduction.inReview) {
            return "";
        } else if (introduction.contents == null || introduction.contents.isEmpty()) {
            return getContext().getString(R.string.ProfileDetailNotRegisterText);
        } else {
            return "";
        }
    }

    @Override
    public int getStatusTextColorResId() {
        return R.color.AccentColor;
    }

    /**
     * An introduction in review shows the examination icon instead of the disclosure arrow.
     */
    @Override
    public int getIconResId() {
        if (getAccountDetailProvider().accountEntity.detail.introduction.inReview) {
            return R.drawable.profile_setting_under_examination;
        } else {
            return R.drawable.ic_disclosure;
        }
    }

    @Override
    public AbsProfileItem.OnClickListener getClickListener() {
        return this;
    }

    /**
     * With a null listener the click does nothing.
     */
    @Override
    public void onProfileItemClick(View view) {
        if (null != listener) {
            listener.onProfileItemSelfIntroductionClick(view);
        }
    }
}
