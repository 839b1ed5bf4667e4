/*
 * Likes-count tab: plugs the SearchSortInterestsManager singleton into the shared grid and keeps
 * the base class's enabled condition changes. It opens profiles with the
 * SEARCH_SORT_INTERESTS_DETAIL member-detail type and takes the footprint referrer from the same
 * manager.
 */
package com.bellavia.android.matching.fragment.search;

import android.content.Intent;

import com.bellavia.android.matching.activity.profile.ProfileDetailActivity;
import com.bellavia.android.matching.util.RewardUtils;
import com.bellavia.spmodel.entity.MemberInfo;
import com.bellavia.spmodel.provider.AbsHitProfileManager;
import com.bellavia.spmodel.provider.MemberDetailProvider;
import com.bellavia.spmodel.provider.SearchSortInterestsManager;

import entity.constant.ScreenCode;

/**
 * 検索：いいね！数順（人気順）タブ。search/sort/interests の結果を並べ、プロフィールは search/sort/interests/detail で開く。
 */
public class SearchSortInterestFragment extends AbsSearchResultGridFragment {

    @Override
    protected AbsHitProfileManager getSearchManager() {
        return SearchSortInterestsManager.getInstance();
    }

    @Override
    protected RewardUtils.RewardConductor getRewardConductor() {
        return RewardUtils.RewardConductor.SEARCH_SORT_INTEREST;
    }

    @Override
    protected Intent createProfileDetailIntent(MemberInfo item) {
        return ProfileDetailActivity.createIntent(getActivity(), item.getUserId(),
                MemberDetailProvider.Type.SEARCH_SORT_INTERESTS_DETAIL);
    }

    @Override
    protected String getFootPrintReferrer() {
        // The base getHitProfileManager returns getSearchManager's SearchSortInterestsManager, so
        // this cast matches; its getFootPrintReferer result feeds the referrer choice in
        // onItemClick.
        return ((SearchSortInterestsManager) getHitProfileManager()).getFootPrintReferer();
    }

    @Override
    public ScreenCode getScreenCode() {
        return ScreenCode.SEARCH_INTERESTS;
    }
}
