/*
 * Routes scheme URLs and web-page anchors to app screens. The find helpers scan an enum table or a
 * resource string array for the first entry contained in the URL; the perfect table is the
 * exception and needs an exact match. isUrlScheme decides whether a URL is handled at all, and
 * startActivityBySchemeUrl sends it to one start helper in a fixed priority. Many routes pass the
 * URL as Intent data to MainActivity with NEW_TASK and CLEAR_TOP. mainControlForScheme takes such
 * an intent, switches ViewPager tabs, opens follow-up screens (some after a 500 ms Handler delay)
 * and then clears the intent's data.
 */
package com.bellavia.android.matching.scheme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.bellavia.android.matching.activity.MainActivity;
import com.bellavia.android.matching.activity.highlight.HighLightActivity;
import com.bellavia.android.matching.activity.keyword.EditKeywordActivity;
import com.bellavia.android.matching.activity.message.MessageDetailActivity;
import com.bellavia.android.matching.activity.mypage.NewsListActivity;
import com.bellavia.android.matching.activity.pickup.PickupMemberActivity;
import com.bellavia.android.matching.activity.present.PresentListActivity;
import com.bellavia.android.matching.activity.profile.PopularMemberActivity;
import com.bellavia.android.matching.activity.profile.ProfileDetailActivity;
import com.bellavia.android.matching.activity.profileEdit.EditSelfIntroductionActivity;
import com.bellavia.android.matching.activity.profile_edit.EditProfileDetailActivity;
import com.bellavia.android.matching.activity.profile_edit.ProfileEditActivity;
import com.bellavia.android.matching.activity.search.SearchKeywordResultActivity;
import com.bellavia.android.matching.activity.web.OtherWebActivity;
import com.bellavia.android.matching.adapter.MainPagerAdapter;
import com.bellavia.android.matching.adapter.search.SearchPagerAdapter;
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils;
import com.bellavia.android.matching.fragment.search.SearchFragment;
import com.bellavia.android.matching.fragment.web.WebViewBaseFragment;
import com.bellavia.android.matching.ui.purchasePoint.PurchasePointActivity;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.android.matching.util.PrefUtils;
import com.bellavia.spmodel.constant.Sex;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.util.AccountEntityUtils;
import com.omiai_jp.R;

/**
 * AppUrlScheme
 */
public class AppUrlScheme {

    private static final String TAG = "AppUrlScheme";

    /**
     * アンカーか否か判定
     *
     * @param resources Resources
     * @param url       URL
     * @return アンカーならtrue
     */
    public static boolean isAnchor(Resources resources, final String url) {
        // True when any anchor resource string appears anywhere in url; a null url gives false
        // through findAnchorUrl.
        return findAnchorUrl(resources, url) != null;
    }

    /**
     * Resolves each anchor's string resource on every call and returns the first entry, in
     * declaration order, whose text is a substring of url; null for a null url or no match.
     */
    private static AnchorUrl findAnchorUrl(Resources resources, final String url) {
        if (url == null) {
            return null;
        }
        for (AnchorUrl value : AnchorUrl.values()) {
            if (url.contains(value.getValue(resources))) {
                return value;
            }
        }
        return null;
    }

    /**
     * アンカーに添ったアクティビティへ遷移
     *
     * @param activity Activity
     * @param url      URL
     */
    public static void startActivityByAnchor(Activity activity, String url) {
        AnchorUrl anchorUrl = findAnchorUrl(activity.getResources(), url);
        LogUtils.d(TAG, "startActivityByAnchor anchorUrl =" + anchorUrl + " url =" + url);
        if (anchorUrl == null) {
            return;
        }
        // Only SUB_PHOTO has a case; it is sent on as CONFIG_SUB_PHOTO through MainActivity, so an
        // anchor ends in the same handling as that scheme URL.
        switch (anchorUrl) {
            case SUB_PHOTO:
                startActivityForAppUrl(activity, OtherAppUrl.CONFIG_SUB_PHOTO);
                break;
        }
    }

    /**
     * Anchor markers are held as string resource ids, so the text that is matched comes from
     * resources at lookup time, not from literals.
     */
    private enum AnchorUrl {
        SUB_PHOTO(R.string.web_anchor_event_sub_photo),

        ;
        private int value;

        AnchorUrl(int value) {
            this.value = value;
        }

        public String getValue(Resources resources) {
            return resources.getString(value);
        }
    }

    /**
     * スキームがURLか否か判定
     *
     * @param resources Resources
     * @param url       URL
     * @return スキームがURLならtrue
     */
    public static boolean isUrlScheme(Resources resources, final String url) {
        // A null url is rejected here, before the resource string lookups below.
        if (url == null) {
            return false;
        }
        // An exact match to a perfect entry is accepted before the app-scheme text check, whatever
        // else the URL contains.
        if (findOtherAppUrlPerfect(url) != null) {
            return true;
        }
        if (url.contains(resources.getString(R.string.web_event_app_schema))) {
            // A white-list hit returns false even if the URL would also match the browser, app,
            // simple-stack or web tables below. The white list is only consulted for URLs that
            // contain the app scheme text.
            if (findWhiteList(resources, url) != null) {
                // WhiteListに含まれるURLの場合はFalseを返す
                return false;
            }
            // Any hit among these four returns true, so their order doesn't change the result
            // here; order only matters in startActivityBySchemeUrl.
            if (findBrowserUrl(url) != null) {
                return true;
            }
            if (findOtherAppUrlForSimpleStack(url) != null) {
                return true;
            }
            if (findOtherAppUrl(url) != null) {
                return true;
            }
            if (findOtherWebUrl(url) != null) {
                return true;
            }
        } else {
            // URLs without the app scheme text are handled only when they contain an entry of the
            // no-app-scheme resource array.
            if (findNoAppSchemeList(resources, url) != null) {
                // アプリのスキームを含まない場合は、対応するURLが含まれているかを確認する
                return true;
            }
        }
        return false;
    }

    /**
     * スキームUrlに添ったアクティビティへ遷移
     *
     * @param activity Activity
     * @param url      URL
     */
    public static void startActivityBySchemeUrl(Activity activity, String url) {
        // Dispatch priority is perfect, no-app-scheme, browser, app, simple stack, then web; the
        // first match wins and nothing else is tried. No white-list check is made here, unlike
        // isUrlScheme. url must be non-null, because findNoAppSchemeList calls url.contains
        // without a null check.
        OtherAppUrlPerfect otherAppUrlPerfect = findOtherAppUrlPerfect(url);
        if (otherAppUrlPerfect != null) {
            startActivityForAppUrlPerfect(activity, otherAppUrlPerfect);
            return;
        } else if (findNoAppSchemeList(activity.getResources(), url) != null) {
            startActivityForNoAppScheme(activity, url);
            return;
        } else if (findBrowserUrl(url) != null) {
            startActivityForBrowserUrl(activity, url);
            return;
        } else if (findOtherAppUrl(url) != null
                && !url.contains(OtherAppUrlForSimpleStack.SEARCH_RESULT_KEYWORD.getValue())) {
            // The keyword-search URL is excluded one line up because its text begins with the
            // SEARCH entry's text, so findOtherAppUrl would return SEARCH for it. Excluded that
            // way, it falls through to the simple-stack branch, which reads the keyword.
            startActivityForAppUrl(activity, findOtherAppUrl(url));
            return;
        } else if (findOtherAppUrlForSimpleStack(url) != null) {
            startActivityForAppUrlSimpleStack(activity, url);
            return;
        } else if (findOtherWebUrl(url) != null) {
            startActivityForOtherWebUrl(activity, url);
            return;
        }
    }

    /**
     * 完全一致するスキームUrlに添ったアクティビティへ遷移
     *
     * @param context Context
     * @param appUrl  appUrl
     */
    public static void startActivityForAppUrlPerfect(Context context, OtherAppUrlPerfect appUrl) {
        // The NEW_TASK flag set by the builder is what lets a non-Activity Context start this
        // intent.
        context.startActivity(createIntentForAppUrlPerfect(context, appUrl));
    }


    /**
     * Intentを構築
     *
     * @param context Context
     * @param appUrl  appUrl
     */
    public static Intent createIntentForAppUrlPerfect(Context context, OtherAppUrlPerfect appUrl) {
        // The target is always MainActivity; the matched entry travels only as the intent's data
        // URI.
        Intent intent = new Intent(context, MainActivity.class);
        // A null appUrl gives an intent with no data, which just opens MainActivity.
        if (appUrl != null) {
            Uri uri = Uri.parse(appUrl.getValue());
            intent.setData(uri);

            LogUtils.d(TAG, "createIntentForAppUrlPerfect uri = " + uri);
        }
        // setFlags replaces any flags already on the intent. With CLEAR_TOP, activities above an
        // existing MainActivity in the task are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }

    /**
     * スキームUrlに添ったアクティビティへ遷移
     *
     * @param context Context
     * @param appUrl  appUrl
     */
    public static void startActivityForAppUrl(Context context, OtherAppUrl appUrl) {
        // Same as the perfect-match start, but for an OtherAppUrl entry.
        context.startActivity(createIntentForAppUrl(context, appUrl));
    }


    /**
     * Intentを構築
     *
     * @param context Context
     * @param appUrl  appUrl
     */

    public static Intent createIntentForAppUrl(Context context, OtherAppUrl appUrl) {
        // For example, CONFIG_SUB_PHOTO yields a MainActivity intent whose data is that entry's
        // string, which mainControlForScheme later matches by substring.
        Intent intent = new Intent(context, MainActivity.class);
        if (appUrl != null) {
            Uri uri = Uri.parse(appUrl.getValue());
            intent.setData(uri);

            LogUtils.d(TAG, "createIntentForAppUrl uri = " + uri);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }

    /**
     * スキームUrlに添ったアクティビティへ遷移 with SimpleStack
     *
     * @param activity Activity
     * @param url      URL
     */
    private static void startActivityForAppUrlSimpleStack(Activity activity, String url) {
        // Only startActivityBySchemeUrl calls this, and only after the same lookup returned
        // non-null, so the switch below never sees null.
        OtherAppUrlForSimpleStack appUrl = findOtherAppUrlForSimpleStack(url);

        Intent intent = null;
        switch (appUrl) {
            case MEMBER_DETAIL:
            case PROFILE_INDEX:
                // The user id is whatever remains after removing the entry text. For example,
                // PROFILE_INDEX's text followed by 42 gives "42". replace removes every
                // occurrence, and any query string stays in the id.
                String userId = url.replace(appUrl.getValue(), "");
                LogUtils.d(TAG, "AppUrlSimpleStack " + appUrl + " userId = " + userId);
                intent = ProfileDetailActivity.createIntent(activity, userId);
                break;
            case TWEET_PHOTO:
                intent = new Intent(activity, ProfileEditActivity.class);
                break;
            case SEARCH_RESULT_KEYWORD:
                // Uri query parsing returns the decoded value. A missing keyword leaves intent
                // null, so nothing is started.
                String keyword = Uri.parse(url).getQueryParameter("keyword");
                if (keyword == null) {
                    break;
                }
                intent = SearchKeywordResultActivity.createIntent(activity, keyword);
                break;
            case EDIT_KEYWORD:
                intent = new Intent(activity, EditKeywordActivity.class);
                break;
        }

        // The slide-in transition is applied only when one of the cases built an intent.
        if (intent != null) {
            activity.startActivity(intent);
            ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity);
        }
    }

    /**
     * 他Webページへ遷移
     *
     * @param activity Activity
     * @param url      URL
     */
    private static void startActivityForOtherWebUrl(Activity activity, String url) {
        // Like the simple-stack helper, this is reached only after findOtherWebUrl matched, so
        // info is non-null.
        OtherWebUrl info = findOtherWebUrl(url);

        WebViewBaseFragment.WebInfo webInfo = null;
        switch (info) {
            case HOW_TO_UP_MATCHING_RATE:
                // The help page path is formatted into the server URI resource and built with the
                // token variant of the post-info factory; the user policy page uses the plain
                // factory on its own URL resource.
                webInfo = WebViewBaseFragment.createPostInfoWithOmiaiToken(activity.getString(R.string.omiai_server_uri_web,
                        activity.getString(R.string.user_guide_row_how_up_matching_rate_url)));
                break;
            case PAGE_DISPLAY_USER_POLICY:
                webInfo = WebViewBaseFragment.createPostInfo(activity.getString(R.string.url_user_policy));
                break;
        }
        // Both pages open in OtherWebActivity with the common navigation title; an unmatched entry
        // leaves webInfo null and starts nothing.
        if (webInfo != null) {
            activity.startActivity(OtherWebActivity.createIntent(
                    activity,
                    activity.getString(R.string.CommonNaviLeftButtonTitle),
                    webInfo));
            ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity);
        }
    }

    /**
     * ブラウザからの遷移
     *
     * @param activity Activity
     * @param url      URL
     */
    private static void startActivityForBrowserUrl(Activity activity, String url) {
        BrowserUrl browserUrl = findBrowserUrl(url);
        Uri uri = null;
        if (browserUrl != null) {
            if (browserUrl == BrowserUrl.SCHEME_EXTERNAL) {
                // For SCHEME_EXTERNAL the destination is carried in the "u" query parameter,
                // already decoded by getQueryParameter. An empty or missing value leaves uri null,
                // so no activity is started.
                String externalPath = Uri.parse(url).getQueryParameter("u");
                if (!TextUtils.isEmpty(externalPath)) {
                    LogUtils.d(TAG, "externalPath(decoded):" + externalPath);
                    uri = Uri.parse(externalPath);
                }
            }
        } else {
            // With no BrowserUrl match, the whole url is viewed as is.
            uri = Uri.parse(url);
        }

        if (uri != null) {
            // An implicit ACTION_VIEW intent lets the system choose the app that opens the URI.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            activity.startActivity(intent);
        }
    }

    /**
     * アプリのスキームを含まないURLからの遷移
     *
     * @param activity Activity
     * @param url      URL
     */
    private static void startActivityForNoAppScheme(Activity activity, String url) {
        Resources res = activity.getResources();
        // keys and listener are parallel arrays: a match on keys[i] routes to listener[i], so both
        // must keep the same length and order.
        int[] keys = {
                R.string.no_omiai_web_event_search,
                R.string.no_omiai_web_event_config_popular_profile,
                R.string.no_omiai_web_event_config_profile,
                R.string.no_omiai_web_event_config_subphoto,
                R.string.no_omiai_web_event_config_edit_photo,
                R.string.no_omiai_web_event_message_list,
                R.string.no_omiai_web_event_myprofile_index
        };
        // Both the subphoto key and the edit_photo key map to CONFIG_SUB_PHOTO.
        final OtherAppUrl listener[] = {
                OtherAppUrl.SEARCH,
                OtherAppUrl.CONFIG_POPULAR_PROFILE,
                OtherAppUrl.CONFIG_PROFILE,
                OtherAppUrl.CONFIG_SUB_PHOTO,
                OtherAppUrl.CONFIG_SUB_PHOTO,
                OtherAppUrl.MESSAGE_LIST,
                OtherAppUrl.MY_PROFILE_INDEX
        };

        // The first key in array order that the url contains wins, and break stops the scan. A url
        // that matched the resource array in findNoAppSchemeList but none of these keys starts
        // nothing.
        for (int i = 0; i < keys.length; i++) {
            if (url.contains(res.getString(keys[i]))) {
                startActivityForAppUrl(activity, listener[i]);
                break;
            }
        }
    }

    /**
     * Returns the first entry, in declaration order, whose text appears in url; null for a null
     * url.
     */
    private static OtherWebUrl findOtherWebUrl(final String url) {
        if (url == null) {
            return null;
        }
        for (OtherWebUrl value : OtherWebUrl.values()) {
            if (url.contains(value.getValue())) {
                return value;
            }
        }
        return null;
    }

    /**
     * Uses equals, so any extra query, slash or trailing text prevents a match. The url is logged
     * before the null check.
     */
    private static OtherAppUrlPerfect findOtherAppUrlPerfect(final String url) {
        LogUtils.d(TAG, "findOtherAppUrlForPerfectMatching url = " + url);
        if (url == null) {
            return null;
        }
        for (OtherAppUrlPerfect value : OtherAppUrlPerfect.values()) {
            if (value.getValue().equals(url)) {
                return value;
            }
        }
        return null;
    }


    /**
     * Substring match with the first entry in declaration order winning. SEARCH is declared before
     * SEARCH_RESULT and the SEARCH_RESULT text begins with the SEARCH text, so a search/result URL
     * resolves to SEARCH.
     */
    private static OtherAppUrl findOtherAppUrl(final String url) {
        if (url == null) {
            return null;
        }
        for (OtherAppUrl value : OtherAppUrl.values()) {
            if (url.contains(value.getValue())) {
                return value;
            }
        }
        return null;
    }

    /**
     * Substring match in declaration order; an id or query after the entry text doesn't prevent a
     * match.
     */
    private static OtherAppUrlForSimpleStack findOtherAppUrlForSimpleStack(final String url) {
        if (url == null) {
            return null;
        }
        for (OtherAppUrlForSimpleStack value : OtherAppUrlForSimpleStack.values()) {
            if (url.contains(value.getValue())) {
                return value;
            }
        }
        return null;
    }


    /**
     * Substring match over BrowserUrl in declaration order; null for a null url or no match.
     */
    private static BrowserUrl findBrowserUrl(final String url) {
        if (url == null) {
            return null;
        }
        for (BrowserUrl value : BrowserUrl.values()) {
            if (url.contains(value.getValue())) {
                return value;
            }
        }
        return null;
    }

    /**
     * Loads the white-list array on every call and returns the first contained entry's text; url
     * must be non-null because there is no null check.
     */
    private static String findWhiteList(Resources res, final String url) {
        String[] strings = res.getStringArray(R.array.web_event_app_scheme_white_list);
        for (int i = 0; i < strings.length; i++) {
            if (url.contains(strings[i])) {
                return strings[i];
            }
        }
        return null;
    }

    /**
     * Same scan as the white list, over the no-app-scheme array; url must be non-null.
     */
    private static String findNoAppSchemeList(Resources res, final String url) {
        String[] strings = res.getStringArray(R.array.no_omiai_web_event_list);
        for (int i = 0; i < strings.length; i++) {
            if (url.contains(strings[i])) {
                return strings[i];
            }
        }
        return null;
    }

    /**
     * Web pages that startActivityForOtherWebUrl opens in OtherWebActivity; matched by substring.
     */
    public enum OtherWebUrl {
        HOW_TO_UP_MATCHING_RATE("omiai:///help/how_to_up_matching_rate"),
        PAGE_DISPLAY_USER_POLICY("omiai:///page/display/usepolicy"),
        ;
        private String value;

        OtherWebUrl(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

    }

    /**
     * Matched only by exact equality. mainControlForScheme maps each entry to a search tab through
     * SearchTabIndex and returns without switching if no mapping exists.
     */
    public enum OtherAppUrlPerfect {
        SEARCH_KEYWORD("omiai:///search/keyword"),
        SEARCH_SORT_INTEREST("omiai:///search/sort/interests");

        private String value;

        OtherAppUrlPerfect(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

    }


    /**
     * Declaration order matters because lookup is by substring and the first hit wins.
     * MESSAGE_VIEW ends with a slash because a user id follows it.
     */
    public enum OtherAppUrl {
        LOGIN("omiai:///login"),
        SEARCH("omiai:///search"),
        SEARCH_RESULT("omiai:///search/result"),
        PROFILE_LIST("omiai:///profile/list"),
        MY_PAGE_RECEIVE("omiai:///mypage/receive"),
        MESSAGE_LIST("omiai:///message/list"),
        MESSAGE_INDEX("omiai:///message/index"),
        MAIL_REFRESH("omiai:///mail/refresh"),
        MESSAGE_VIEW("omiai:///message/view/"),
        MY_PROFILE_INDEX("omiai:///myprofile/index"),
        SETTING_PROFILE("omiai:///setting/profile"),
        CONFIG_SELF_INTRODUCTORY("omiai:///config/self_introductory"),
        HIGHLIGHT_LP("omiai:///highlight"),
        GCM_ANNOUNCE("omiai:///gcm/announce"),
        SETTING_FILTER("omiai:///setting/filter"),
        CONFIG_PROFILE("omiai:///config/profile"),
        CONFIG_PHOTO("omiai:///config/photo"),
        CONFIG_SUB_PHOTO("omiai:///config/subphoto"),
        PROFILE_OTHER("omiai:///profile/other"),
        CONFIG_POPULAR_PROFILE("omiai:///config/popular_profile"),
        REVIEWS_WRITE("omiai:///reviews/write"),
        SELF_INTRODUCTORY("omiai:///config/sp_page_self_introductory"),
        INDEX_LOGOUT("omiai:///index/logout"),
        FOOT_PRINT_LIST("omiai:///footprint/list"),
        CODE_PRESENT("omiai:///mypage/present"),
        PICKUP("omiai:///pickup"),
        POINT_PURCHASE("omiai:///purchase/point"),
        OTHER_SETTINGS("omiai:///other_settings");

        private String value;

        OtherAppUrl(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

    }

    /**
     * Entries carry a trailing id or query part after their text. SEARCH_RESULT_KEYWORD includes
     * the query marker, and that full text is also used for the contains checks that keep keyword
     * searches out of the OtherAppUrl routes.
     */
    private enum OtherAppUrlForSimpleStack {
        MEMBER_DETAIL("omiai://member/detail/"),
        PROFILE_INDEX("omiai:///profile/index/"),
        TWEET_PHOTO("omiai:///premium/tweet_photo"),
        SEARCH_RESULT_KEYWORD("omiai:///search_keyword?keyword="),
        EDIT_KEYWORD("omiai:///edit_keyword");

        private String value;

        OtherAppUrlForSimpleStack(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

    }

    /**
     * SCHEME_EXTERNAL marks URLs whose real destination is in the "u" query parameter.
     */
    public enum BrowserUrl {
        SCHEME_EXTERNAL("omiai:///external");

        private String value;

        BrowserUrl(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

    }

    public static void mainControlForScheme(MainActivity activity, final ViewPager viewPager, Intent intent) {
        // The intent must carry data; a null getData() would throw here.
        String url = intent.getData().toString();
        // web画面へ遷移
        if (findOtherWebUrl(url) != null) {
            startActivityForOtherWebUrl(activity, url);
            return;
        }

        // MainActivity遷移後にタブを移動するパターン
        OtherAppUrlPerfect otherAppUrlPerfect = findOtherAppUrlPerfect(url);
        if (otherAppUrlPerfect != null) {
            LogUtils.d(TAG, "mainControlForScheme otherAppUrlPerfect = " +
                    otherAppUrlPerfect + " path = " + url);

            switch (otherAppUrlPerfect) {
                case SEARCH_KEYWORD:
                case SEARCH_SORT_INTEREST:
                    // 検索結果タブへタブ移動
                    viewPager.setCurrentItem(0);
                    // setCurrentItemで指定したフラグメントの取得
                    MainPagerAdapter listAdapter = (MainPagerAdapter) viewPager.getAdapter();
                    final SearchFragment searchFragment =
                            (SearchFragment) listAdapter.findFragmentByPosition(
                                    viewPager, 0);

                    // SearchTabIndex needs the exact scheme string; both current perfect entries
                    // have a mapping.
                    final SearchTabIndex switchTab = SearchTabIndex.of(otherAppUrlPerfect.getValue());

                    if (switchTab == null) {
                        return;
                    }

                    // 少し待ってから検索タブ内のページを移動する
                    Handler handler = new Handler();
                    // new Handler() binds to the calling thread's Looper, so the runnable runs on
                    // that thread 500 ms later. The sex is read when it runs, and the tab index
                    // depends on it. searchFragment was captured before the delay.
                    handler.postDelayed(() -> {
                        Sex sex = AccountEntityUtils.getSex(LoginManager.getInstance().getAccountEntity());
                        int page = switchTab.tab.getTabIndex(sex);
                        searchFragment.setCurrentPage(page);
                    }, 500);
                    break;
                default:
                    break;
            }
            // The perfect-match path returns here, so the two tables below are not consulted for
            // it.
            intent.setData(null);
            return;
        }

        // Keyword-search URLs also contain the SEARCH entry's text; this flag keeps them out of
        // the OtherAppUrl block so that the simple-stack block handles them.
        boolean isSearchByKeywordScheme = url.contains(OtherAppUrlForSimpleStack.SEARCH_RESULT_KEYWORD.getValue());

        // MainActivity遷移後にタブを移動するパターン
        OtherAppUrl otherAppUrl = findOtherAppUrl(url);
        // This block does not return, so the simple-stack lookup below still runs for the same
        // url.
        if (otherAppUrl != null && !isSearchByKeywordScheme) {
            LogUtils.d(TAG, "mainControlForScheme appUrl = " + otherAppUrl + " path = " + url);

            switch (otherAppUrl) {
                case SEARCH:
                case SEARCH_RESULT:
                case PROFILE_LIST:
                    // 検索結果タブへタブ移動
                    viewPager.setCurrentItem(0);
                    break;

                case MESSAGE_INDEX:
                case MESSAGE_LIST:
                case MAIL_REFRESH:
                    // The message-list and receive tab switches are deferred by 500 ms on the
                    // calling thread's Looper; most other cases switch immediately.
                    Handler postSearchHandler = new Handler();
                    postSearchHandler.postDelayed(new Runnable() {
                        public void run() {
                            // メッセージ一覧タブへタブ移動
                            viewPager.setCurrentItem(3);
                        }
                    }, 500);
                    break;
                case MY_PAGE_RECEIVE:
                    Handler postMyPageHandler = new Handler();
                    postMyPageHandler.postDelayed(new Runnable() {
                        public void run() {
                            // 受信タブへタブ移動
                            viewPager.setCurrentItem(1);
                        }
                    }, 500);
                    break;
                case MY_PROFILE_INDEX:
                case SETTING_PROFILE:
                case CONFIG_SELF_INTRODUCTORY:
                    // Position 4 is the default. The search-scheme preference is a one-shot flag:
                    // when set, it is reset to false and position 0 is used instead.
                    int position = 4;
                    if (PrefUtils.isFromSearchScheme(activity)) {
                        PrefUtils.setFromSearchScheme(activity, false);
                        position = 0;
                    }
                    viewPager.setCurrentItem(position);
                    // ProfileEditActivity is started in all three cases, whichever tab was
                    // selected.
                    activity.startActivity(new Intent(activity, ProfileEditActivity.class));
                    break;
                case MESSAGE_VIEW: // 個別メール受信箱で開く
                    viewPager.setCurrentItem(3);
                    // The user id is the url with the MESSAGE_VIEW text removed, the inverse of
                    // createIntentForMessageView; for example, that text followed by 42 gives
                    // "42".
                    String userId = url.replace(OtherAppUrl.MESSAGE_VIEW.getValue(), "");
                    LogUtils.d(TAG, "AppUrlSimpleStack MESSAGE_VIEW userId = " + userId);
                    activity.startActivity(MessageDetailActivity.createIntent(activity, userId));
                    break;
                case HIGHLIGHT_LP:
                    // HighLightActivity starts after 500 ms with the from-scheme event parameter;
                    // the selected tab is not changed.
                    Handler postHighLightHandler = new Handler();
                    postHighLightHandler.postDelayed(new Runnable() {
                        public void run() {
                            activity.startActivity(HighLightActivity.createIntent(activity, FirebaseAnalyticsUtils.HighLightEventParam.FromScheme));
                        }
                    }, 500);
                    break;
                case GCM_ANNOUNCE:
                    viewPager.setCurrentItem(4);
                    activity.startActivity(new Intent(activity, NewsListActivity.class));
                    break;
                // Starting two activities in a row leaves the detail screen on top with
                // ProfileEditActivity under it, so back returns to the edit screen.
                case CONFIG_PROFILE: //プロフィール編集(基本)
                    viewPager.setCurrentItem(4);
                    activity.startActivity(new Intent(activity, ProfileEditActivity.class));
                    activity.startActivity(new Intent(activity, EditProfileDetailActivity.class));
                    break;
                case CONFIG_PHOTO: //プロフィール編集(メインフォト)
                case CONFIG_SUB_PHOTO: //プロフィール編集(サブフォト)
                    viewPager.setCurrentItem(4);
                    activity.startActivity(new Intent(activity, ProfileEditActivity.class));
                    break;
                case PROFILE_OTHER: //人気のプロフィール入力
                case CONFIG_POPULAR_PROFILE:
                    viewPager.setCurrentItem(4);
                    activity.startActivity(new Intent(activity, ProfileEditActivity.class));
                    activity.startActivity(new Intent(activity, PopularMemberActivity.class));
                    break;
                case SELF_INTRODUCTORY: //文章で伝えよう
                    viewPager.setCurrentItem(4);
                    activity.startActivity(new Intent(activity, ProfileEditActivity.class));
                    activity.startActivity(new Intent(activity, EditSelfIntroductionActivity.class));
                    break;
                case FOOT_PRINT_LIST:
                    viewPager.setCurrentItem(2);
                    break;
                case CODE_PRESENT:
                    viewPager.setCurrentItem(4);
                    activity.startActivity(new Intent(activity, PresentListActivity.class));
                    break;
                case PICKUP:
                    viewPager.setCurrentItem(0);
                    activity.startActivity(new Intent(activity, PickupMemberActivity.class));
                    break;
                // Point purchase opens without changing the tab.
                case POINT_PURCHASE:
                    activity.startActivity(new Intent(activity, PurchasePointActivity.class));
                    break;
                case OTHER_SETTINGS:
                    viewPager.setCurrentItem(4);
                    break;
            }
            // スキームの指定を削除
            intent.setData(null);
        }

        // Also reached after the OtherAppUrl block. Only SEARCH_RESULT_KEYWORD and EDIT_KEYWORD
        // have cases here; MEMBER_DETAIL, PROFILE_INDEX and TWEET_PHOTO URLs only get their data
        // cleared.
        OtherAppUrlForSimpleStack otherAppUrlForSimpleStack = findOtherAppUrlForSimpleStack(url);
        if (otherAppUrlForSimpleStack != null) {
            // One Handler, bound to the calling thread's Looper, serves whichever case runs.
            Handler postSearchHandler = new Handler();

            switch (otherAppUrlForSimpleStack) {
                case SEARCH_RESULT_KEYWORD:
                    // 検索結果タブへタブ移動
                    viewPager.setCurrentItem(0);

                    // setCurrentItemで指定したフラグメントの取得
                    MainPagerAdapter listAdapter = (MainPagerAdapter) viewPager.getAdapter();
                    // The fragment is looked up now and captured by the delayed runnable below.
                    final SearchFragment searchFragment =
                            (SearchFragment) listAdapter.findFragmentByPosition(
                                    viewPager, 0);

                    // 少し待ってからキーワード検索タブへ移動し、検索結果画面へ遷移する
                    postSearchHandler.postDelayed(new Runnable() {
                        public void run() {
                            Sex sex = AccountEntityUtils.getSex(LoginManager.getInstance().getAccountEntity());
                            // The keyword tab index is resolved for the account's sex when the
                            // runnable runs. If the URL has no keyword, the tab still changes but
                            // no result screen opens.
                            searchFragment.setCurrentPage(SearchPagerAdapter.SearchTab.KEYWORD.getTabIndex(sex));
                            String keyword = Uri.parse(url).getQueryParameter("keyword");
                            if (keyword == null) {
                                return;
                            }
                            Intent intent = SearchKeywordResultActivity.createIntent(activity, keyword);
                            activity.startActivity(intent);
                            ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity);
                        }
                    }, 500);
                    break;
                case EDIT_KEYWORD:
                    // The tab switches at once; the keyword editor opens 500 ms later.
                    viewPager.setCurrentItem(4);
                    postSearchHandler.postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent(activity, EditKeywordActivity.class);
                            activity.startActivity(intent);
                            ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity);
                        }
                    }, 500);
                    break;
            }
            // スキームの指定を削除
            intent.setData(null);
        }

    }

    /**
     * Ties each perfect-match scheme string to a SearchTab. The scheme field reuses the
     * OtherAppUrlPerfect value, so the equality check in of() finds the same text.
     */
    private enum SearchTabIndex {
        KEYWORD(SearchPagerAdapter.SearchTab.KEYWORD,
                OtherAppUrlPerfect.SEARCH_KEYWORD.getValue()),
        SEARCH_SORT_INTEREST(SearchPagerAdapter.SearchTab.SORT_INTEREST,
                OtherAppUrlPerfect.SEARCH_SORT_INTEREST.getValue()),
        ;

        final SearchPagerAdapter.SearchTab tab;
        final String scheme;

        SearchTabIndex(SearchPagerAdapter.SearchTab tab, String scheme) {
            this.tab = tab;
            this.scheme = scheme;
        }

        /**
         * Exact equality scan; returns null when no entry has this scheme.
         */
        static SearchTabIndex of(String scheme) {
            for (SearchTabIndex index : SearchTabIndex.values()) {
                if (index.scheme.equals(scheme)) {
                    return index;
                }
            }
            return null;
        }

    }

    /**
     * Builds MainActivity data as the MESSAGE_VIEW text plus userId, with the same flags as
     * createIntentForAppUrl. For userId "42" the data ends in /message/view/42, which
     * mainControlForScheme matches as MESSAGE_VIEW and strips back to "42".
     */
    public static Intent createIntentForMessageView(Context context, String userId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setData(Uri.parse(OtherAppUrl.MESSAGE_VIEW.getValue() + userId));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }


    /**
     * 拡張子を取得する
     *
     * @param fileName ファイル名
     * @return 拡張子、ファイル名がnullならnull
     */
    public static String getSuffix(final String fileName) {
        // A null fileName returns null before any index lookup.
        if (fileName == null) {
            return null;
        }

        // The last dot splits off the suffix: "a.tar.gz" gives "gz", and "file." gives an empty
        // string.
        int dotPosition = fileName.lastIndexOf(".");
        if (dotPosition != -1) {
            return fileName.substring(dotPosition + 1);
        }

        // With no dot, the whole name is returned, so "readme" gives "readme".
        return fileName;
    }
}
