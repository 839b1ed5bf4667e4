/*
 * New-members tab: plugs the SearchNewMemberManager singleton into the shared grid, opens profiles
 * by user id alone and takes the footprint referrer from that manager. It turns off condition
 * changes, so the empty view hides its button and the condition menu item goes to the base
 * handling.
 */
package com.bellavia.android.matching.fragment.search;

import android.content.Intent;

import com.bellavia.android.matching.activity.profile.ProfileDetailActivity;
import com.bellavia.android.matching.util.RewardUtils;
import com.bellavia.spmodel.entity.MemberInfo;
import com.bellavia.spmodel.provider.AbsHitProfileManager;
import com.bellavia.spmodel.provider.SearchNewMemberManager;

import entity.constant.ScreenCode;

/**
 * 検索：新着順タブ。search/fresh の結果を並べる。検索条件は使わないので条件変更ボタンは出さない。
 */
public class SearchNewMemberFragment extends AbsSearchResultGridFragment {

    @Override
    protected AbsHitProfileManager getSearchManager() {
        return SearchNewMemberManager.getInstance();
    }

    @Override
    protected RewardUtils.RewardConductor getRewardConductor() {
        return RewardUtils.RewardConductor.SEARCH_NEW_MEMBER;
    }

    @Override
    protected boolean canChangeCondition() {
        // 新着順は条件を変えられない
        return false;
    }

    @Override
    protected Intent createProfileDetailIntent(MemberInfo item) {
        return ProfileDetailActivity.createIntent(getActivity(), item.getUserId());
    }

    @Override
    protected String getFootPrintReferrer() {
        // The base getHitProfileManager returns this class's getSearchManager result, a
        // SearchNewMemberManager, so the cast matches that instance.
        return ((SearchNewMemberManager) getHitProfileManager()).getFootPrintReferrer();
    }

    @Override
    public ScreenCode getScreenCode() {
        return ScreenCode.SEARCH_FRESH;
    }
}
