package com.bellavia.android.matching.notification;

import com.bellavia.android.matching.scheme.AppUrlScheme;

/**
 * プッシュ通知から開く画面
 * PushNotificationActivity には ordinal で渡す(extra "arg_next_page")。
 */
public enum NextPage {
    /**
     * Opens nothing; the dialog only shows the message. It is first so that a missing extra means
     * no page.
     */
    NONE(null),
    SEARCH(AppUrlScheme.OtherAppUrl.SEARCH),
    RECEIVE(AppUrlScheme.OtherAppUrl.MY_PAGE_RECEIVE),
    FOOT_PRINT(AppUrlScheme.OtherAppUrl.FOOT_PRINT_LIST),
    MESSAGE(AppUrlScheme.OtherAppUrl.MESSAGE_LIST),
    ANNOUNCE(AppUrlScheme.OtherAppUrl.GCM_ANNOUNCE),
    OTHER_SETTINGS(AppUrlScheme.OtherAppUrl.OTHER_SETTINGS);

    private final AppUrlScheme.OtherAppUrl appUrl;

    NextPage(AppUrlScheme.OtherAppUrl appUrl) {
        this.appUrl = appUrl;
    }

    /**
     * Null for NONE.
     */
    public AppUrlScheme.OtherAppUrl getAppUrl() {
        return appUrl;
    }

    /**
     * The page whose scheme URL the given URL starts with, or NONE.
     */
    public static NextPage of(String url) {
        if (url == null || url.isEmpty()) {
            return NONE;
        }
        for (NextPage page : values()) {
            if (page.appUrl != null && url.startsWith(page.appUrl.getValue())) {
                return page;
            }
        }
        return NONE;
    }
}
