package com.bellavia.android.matching.fragment.web;

import android.os.Bundle;

/**
 * 訴求ページ(AppealWebActivity)
 */
public class AppealWebFragment extends WebViewBaseFragment {

    /**
     * The web info goes into the arguments under the key WebViewBaseFragment reads.
     */
    public static AppealWebFragment newInstance(WebInfo webInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("WebViewBaseFragment.BUNDLE_KEY_WEB_INFO", webInfo);
        AppealWebFragment fragment = new AppealWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
