package com.bellavia.android.matching.adapter.profile_edit;

import android.content.Context;
import android.view.View;

import com.omiai_jp.R;

import entity.account.ProgressEntity;

/**
 * Detailed profile row. It serves as its own AbsProfileItem click listener and passes clicks on to
 * the outer listener.
 */
public class ProfileItemDetailProfile extends AbsProfileItem implements AbsProfileItem.OnClickListener {

    public interface OnClickListener {
        void onProfileItemDetailProfileClick(View view);
    }

    private OnClickListener listener;

    ProfileItemDetailProfile(Context context, ProfileItemDetailProfile.OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getTitleTextResId() {
        return R.string.ProfileEditDetailTitle;
    }

    /**
     * Status text appears while the account progress says some items are still unregistered; a
     * missing progress counts as complete.
     */
    @Override
    public String getStatusText() {
        ProgressEntity progress = getAccountDetailProvider().accountEntity.detail.progress;
        if (progress != null && progress.current < progress.total) {
            return getContext().getString(R.string.ProfileDetailUrgeRegisterColorText);
        } else {
            return "";
        }
    }

    @Override
    public int getStatusTextColorResId() {
        return R.color.AccentColor;
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_disclosure;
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
            listener.onProfileItemDetailProfileClick(view);
        }
    }
}
