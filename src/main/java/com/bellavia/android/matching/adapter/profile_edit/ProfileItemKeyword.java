/*
 * Describes the keyword row of the profile-edit list for the AbsProfileItem base, taking status
 * text, its color and the icon from the account's keyword entry. The item acts as its own base
 * click listener and forwards taps to the ProfileItemKeyword.OnClickListener given to the
 * constructor when that is non-null.
 */
package com.bellavia.android.matching.adapter.profile_edit;

import android.content.Context;
import android.view.View;

import com.omiai_jp.R;

import entity.account.TextListWithReviewEntity;

import java.util.List;

public class ProfileItemKeyword extends AbsProfileItem implements AbsProfileItem.OnClickListener {

    public interface OnClickListener {
        void onProfileItemKeywordClick(View view);
    }

    private OnClickListener listener;

    ProfileItemKeyword(Context context,ProfileItemKeyword.OnClickListener listener) {
        super(context);
        this.listener=listener;
    }

    @Override
    public int getTitleTextResId() {
        return R.string.ProfileEditKeyword;
    }

    @Override
    public String getStatusText() {
        // Text is shown only when keywords are not in review and the item list is null or empty;
        // in review, or with at least one keyword, no text is returned.
        TextListWithReviewEntity keywords=getAccountDetailProvider().accountEntity.detail.keywords;
        if (keywords.inReview) {
            return "";
        } else {
            List<String> keywordsItems = keywords.items;
            if (keywordsItems == null || keywordsItems.size() == 0) {
                return getContext().getString(R.string.ProfileEditKeywordNone);
            } else {
                return "";
            }
        }
    }

    @Override
    public int getStatusTextColorResId() {
        return R.color.AccentColor;
    }

    @Override
    public int getIconResId() {
        // Review state selects the under-examination drawable, otherwise the disclosure icon.
        if(getAccountDetailProvider().accountEntity.detail.keywords.inReview){
            return R.drawable.profile_setting_under_examination;
        }else{

            return R.drawable.ic_disclosure;
        }
    }

    @Override
    public AbsProfileItem.OnClickListener getClickListener() {
        return this;
    }

    @Override
    public void onProfileItemClick(View view) {
        if(null!=listener){
            listener.onProfileItemKeywordClick(view);
        }
    }
}
