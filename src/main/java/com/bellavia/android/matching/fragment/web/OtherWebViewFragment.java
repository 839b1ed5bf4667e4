package com.bellavia.android.matching.fragment.web;

/**
 * 規約・ヘルプなどのWebページ(OtherWebActivity)
 * 表示するページは引数 "WebViewBaseFragment.BUNDLE_KEY_WEB_INFO" の WebInfo。
 */
public class OtherWebViewFragment extends WebViewBaseFragment {
}
