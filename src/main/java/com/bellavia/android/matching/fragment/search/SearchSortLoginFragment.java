/*
 * Login-order tab: plugs the SearchSortLoginManager singleton into the shared grid and keeps the
 * base class's enabled condition changes. It opens profiles with the SEARCH_SORT_LOGIN_DETAIL
 * member-detail type and takes the footprint referrer from that manager.
 */
package com.bellavia.android.matching.fragment.search;

import android.content.Intent;

import com.bellavia.android.matching.activity.profile.ProfileDetailActivity;
import com.bellavia.android.matching.util.RewardUtils;
import com.bellavia.spmodel.entity.MemberInfo;
import com.bellavia.spmodel.provider.AbsHitProfileManager;
import com.bellavia.spmodel.provider.MemberDetailProvider;
import com.bellavia.spmodel.provider.SearchSortLoginManager;

import entity.constant.ScreenCode;

/**
 * 検索：ログイン順タブ。search/sort/login の結果を並べ、プロフィールは search/sort/login/detail で開く。
 */
public class SearchSortLoginFragment extends AbsSearchResultGridFragment {

    @Override
    protected AbsHitProfileManager getSearchManager() {
        return SearchSortLoginManager.getInstance();
    }

    @Override
    protected RewardUtils.RewardConductor getRewardConductor() {
        return RewardUtils.RewardConductor.SEARCH_SORT_LOGIN;
    }

    @Override
    protected Intent createProfileDetailIntent(MemberInfo item) {
        return ProfileDetailActivity.createIntent(getActivity(), item.getUserId(),
                MemberDetailProvider.Type.SEARCH_SORT_LOGIN_DETAIL);
    }

    @Override
    protected String getFootPrintReferrer() {
        // The base getHitProfileManager returns getSearchManager's SearchSortLoginManager, so this
        // cast matches; its getFootPrintReferer result feeds the referrer choice in onItemClick.
        return ((SearchSortLoginManager) getHitProfileManager()).getFootPrintReferer();
    }

    @Override
    public ScreenCode getScreenCode() {
        return ScreenCode.SEARCH_LOGIN;
    }
}
