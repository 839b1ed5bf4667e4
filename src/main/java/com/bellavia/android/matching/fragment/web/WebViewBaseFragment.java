/*
 * Hosts a WebView that loads one GET or POST request, described by a serializable WebInfo taken
 * from the fragment arguments, and routes link navigation away from the page. The static factories
 * build the WebInfo and can put the current account token into a form-style POST body.
 * onViewCreated configures the WebView, clears cache and cookies, then loads the page. The inner
 * WebViewClient decides for each URL whether to open an external app, show a dialog, start an
 * in-app screen, fetch a hashed user ID for support pages, or let the WebView load it, and falls
 * back to registered listeners. A touch listener separately intercepts taps on in-app anchor
 * links, and back presses step through WebView history.
 */
package com.bellavia.android.matching.fragment.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bellavia.android.matching.connection.ConnectionUtils;
import com.bellavia.android.matching.dialog.PromoteEmailActivationDialogFragment;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.listener.OnKeyDownCallback;
import com.bellavia.android.matching.scheme.AppUrlScheme;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.android.matching.util.scheme.UrlSchemeUtils;
import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.provider.account.hash.AccountHashProvider;
import com.bellavia.spmodel.provider.account.hash.AccountHashProviderImpl;
import com.bellavia.spmodel.provider.account.hash.parameter.AccountHashResponse;
import com.omiai_jp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * 端末のWebViewでwebページを開く基本クラス
 */
public abstract class WebViewBaseFragment extends AbsCompatibilityFragment implements OnKeyDownCallback {
    /**
     * Extension point consulted only after every built-in rule in handleUrl has declined a URL;
     * returning true stops the WebView from loading it.
     */
    public interface ShouldOverrideUrlLoadingListener {
        /**
         * WebViewClient#shouldOverrideUrlLoading 相当のリスナー
         *
         * @param view :動作中のWebView
         * @param url  :URL
         * @return : WebViewClient#shouldOverrideUrlLoading 相当
         */
        boolean shouldOverrideUrlLoading(WebView view, String url);
    }

    /**
     * Called after the built-in onPageFinished has hidden the progress overlay, once per
     * registered listener.
     */
    public interface OnPageFinishedListener {
        /**
         * ページ読み込み完了後のリスナー
         *
         * @param view :動作中のWebView
         * @param url  :閲覧しているURL
         */
        void OnPageFinished(WebView view, String url);
    }

    private static final String TAG = "WebViewBaseFragment";
    private WebView webView;
    private RelativeLayout progressBarArea;
    private String anchor;
    /**
     * Prefix checked by handleUrl; such URLs are handed to an ACTION_SENDTO intent instead of
     * being loaded.
     */
    private final String MAIL_TO_SCHEME = "mailto:";
    private boolean enabledGoBack = false;
    /**
     * Checked in insertion order by handleUrl; the first listener that returns true wins, and
     * later ones are not called.
     */
    private ArrayList<ShouldOverrideUrlLoadingListener> shouldOverrideUrlLoadingListeners = new ArrayList<>();
    private ArrayList<OnPageFinishedListener> onPageFinishedListeners = new ArrayList<>();
    /**
     * Arguments key under which the WebInfo must be stored before the view is created, because
     * onViewCreated reads it unconditionally.
     */
    private final static String BUNDLE_KEY_WEB_INFO = "WebViewBaseFragment.BUNDLE_KEY_WEB_INFO";
    private static final String POST_URL_PARAM_FORMAT = "omi_access_token=%s";
    /**
     * The two method markers are compared with equals in onViewCreated; a WebInfo carrying any
     * other method value loads nothing.
     */
    private static final String METHOD_GET = "WebViewBaseFragment.get";
    private static final String METHOD_POST = "WebViewBaseFragment.post";

    /**
     * Sets method to POST. With a token required, the body becomes the format string filled with
     * the current API access token, so a token abc gives the body omi_access_token=abc. Otherwise
     * data stays null and an empty POST is sent.
     */
    public static WebInfo createPostInfo(String url, boolean isOmiTokenRequired) {
        WebInfo info = new WebInfo();
        info.url = url;
        info.method = WebViewBaseFragment.METHOD_POST;
        if (isOmiTokenRequired) {
            // Locale.US keeps the formatting independent of the device locale.
            info.data = String.format(Locale.US, POST_URL_PARAM_FORMAT, LoginManager.getInstance().getAccountToken().apiAccessToken);
        }
        return info;
    }

    /**
     * GET info never carries data, so onViewCreated ignores the body for it.
     */
    public static WebInfo createGetInfo(String url) {
        WebInfo info = new WebInfo();
        info.url = url;
        info.method = WebViewBaseFragment.METHOD_GET;
        return info;
    }

    /**
     * アクセストークンなしのPost用WebInfoを生成
     *
     * @param url PostするURL
     */
    public static WebInfo createPostInfo(String url) {
        return createPostInfo(url, false);
    }

    /**
     * アクセストークン付きのPost用WebInfoを生成
     *
     * @param url PostするURL
     */
    public static WebInfo createPostInfoWithOmiaiToken(String url) {
        return createPostInfo(url, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_webview_base, container, false);
    }

    /**
     * Order matters here: the client and settings are applied, cache and cookies are cleared, and
     * only then is the page requested, so the first load already uses this configuration.
     */
    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = (WebView) view.findViewById(R.id.webView);
        progressBarArea = (RelativeLayout) view.findViewById(R.id.progressbarArea);
        // The empty listener makes the overlay clickable, so taps on it are consumed while a page
        // is loading instead of doing nothing visible.
        progressBarArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //タッチ操作禁止
            }
        });

        // Handles back on key release while the WebView has focus. Unlike onKeyDown, it steps back
        // whenever history exists and ignores enabledGoBack.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        // Passed to postUrl when the WebInfo has no data, giving a POST with no body.
        final byte[] bytes = null;

        final WebViewClient webViewClient = new SslWebViewConnect();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setUserAgentString(ConnectionUtils.getUserAgent(getActivity()));
        // Runs on every touch before the WebView handles it, so in-app anchor links can be caught
        // on release.
        webView.setOnTouchListener(webViewTouchListener);

        // Together with removeAllCookies, each view creation starts without cached resources or
        // cookies. CookieManager is shared, so this also clears cookies for other WebViews in the
        // process.
        webView.clearCache(true);
        // The raw mode value 1 is passed straight to setCacheMode.
        final int webCache = 1;
        webView.getSettings().setCacheMode(webCache);
        removeAllCookies();
        // A missing arguments Bundle or entry throws here; only whether data is present is logged,
        // never the token-bearing body itself.
        final WebInfo webInfo = (WebInfo) getArguments().getSerializable(BUNDLE_KEY_WEB_INFO);
        LogUtils.d("onViewCreated", "Url:" + webInfo.url);
        LogUtils.d("onViewCreated", "postData:" + (webInfo.data != null ? "(redacted)" : null));
        anchor = "";
        if (METHOD_GET.equals(webInfo.method)) {
            webView.loadUrl(webInfo.url);
        } else if (METHOD_POST.equals(webInfo.method)) {
            if (webInfo.data != null) {
                webView.postUrl(webInfo.url, webInfo.data.getBytes());
            } else {
                webView.postUrl(webInfo.url, bytes);
            }
        }
    }

    private View.OnTouchListener webViewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(final View view, final MotionEvent event) {
            // Only the release of a tap is checked; returning true consumes the event, so the
            // WebView does not also follow that link.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                return doCheckAnchorUrl(hitTestResult);
            }
            return false;
        }
    };

    /**
     * Returns true only when the touched element is a link or a linked image whose URL
     * AppUrlScheme treats as an in-app anchor, after starting that screen. A null hit result or
     * any other element type lets the WebView handle the tap.
     */
    private boolean doCheckAnchorUrl(WebView.HitTestResult hitTestResult) {
        if (hitTestResult == null) {
            return false;
        }

        // リンクまたはanchorURLの場合
        if (hitTestResult.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE ||
                hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {

            String anchorUrl = hitTestResult.getExtra();
            if (AppUrlScheme.isAnchor(getResources(), anchorUrl)) {
                AppUrlScheme.startActivityByAnchor(getActivity(), anchorUrl);
                return true;
            }
        }
        return false;
    }

    /**
     * Both shouldOverrideUrlLoading overloads funnel into handleUrl, so the older string callback
     * and the request-based one apply the same rules.
     */
    private class SslWebViewConnect extends WebViewClient {
        /**
         * ロードするURLに応じてActivityやFragmentを起動する。
         *
         * @param view WebView
         * @param url  ロードするURL
         */
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            LogUtils.d(TAG, "shouldOverrideUrlLoading url = " + url);
            return handleUrl(view, url);
        }

        /**
         * ロードするURLに応じてActivityやFragmentを起動する。
         *
         * @param view    WebView
         * @param request WebResourceRequest
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
            LogUtils.d(TAG, "shouldOverrideUrlLoading request =" + request);
            final String url = request.getUrl().toString();
            return handleUrl(view, url);
        }

        /**
         * ロードするURLに応じてActivityやFragmentを起動する。
         *
         * @param view WebView
         * @param url  ロードするURL
         */
        private boolean handleUrl(final WebView view, final String url) {
            //pdfの場合、外部ブラウザ起動
            if (AppUrlScheme.getSuffix(url).equals("pdf")) {
                // A URL whose suffix is pdf opens in another app and is never rendered in the
                // WebView.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }
            LogUtils.d(TAG, "handleUrl url = " + url);

            //サポートサイトの場合、ユーザーIDをパラメータにアクセスするメソッドを呼ぶ
            final Uri supportUri = Uri.parse(url);
            // The two support hosts must match exactly on https, ignoring the host's letter case;
            // the hashed-ID lookup in openSupportUrl then opens them outside the WebView.
            if ("https".equals(supportUri.getScheme()) && "helpdesk.example".equalsIgnoreCase(supportUri.getHost())) {
                openSupportUrl(view, url);
                return true;
            }
            if ("https".equals(supportUri.getScheme()) && "inquiry.example".equalsIgnoreCase(supportUri.getHost())) {
                openSupportUrl(view, url);
                return true;
            }

            //アプリドライバーのURLが押された場合、外部ブラウザ起動
            if (url.contains("appdriver.jp/3.0.49033")
                    || url.contains(getString(R.string.ad_reward_inquiry_url))) {
                // If no app can take the intent, false is returned and the WebView loads the URL
                // itself.
                try {
                    view.getContext().startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url))
                    );
                    return true;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            }

            // Computed before the branches below so the restriction check covers both kinds of
            // scheme at once.
            final boolean isUrlScheme = UrlSchemeUtils.isUrlScheme(Uri.parse(url)) || AppUrlScheme.isUrlScheme(getResources(), url);

            boolean shouldRestrictFunction = GlobalState.IdentityVerification.INSTANCE.isFunctionRestricted();

            boolean allowSchemeWhenRestricted = UrlSchemeUtils.allowSchemeWhenRestricted(Uri.parse(url));

            // URLs containing this base string skip both scheme branches and go on to the mailto
            // and listener checks.
            final String zendeskBaseUrl = getString(R.string.zendesk_base_url, "").trim();

            // While identity verification restricts functions, any app scheme that is not on the
            // allowed list shows the email-activation dialog and is swallowed instead of being
            // launched.
            if (isUrlScheme && shouldRestrictFunction && !allowSchemeWhenRestricted) {
                PromoteEmailActivationDialogFragment.Companion.newInstance()
                        .show(getChildFragmentManager(), "email_activation");
                return true;
            }
            //urlスキームの場合、アプリを起動する
            if (UrlSchemeUtils.isUrlScheme(Uri.parse(url)) && !url.contains(zendeskBaseUrl)) {
                final Intent newIntent = new Intent();
                newIntent.setData(Uri.parse(url));
                FragmentActivity fragmentActivity = WebViewBaseFragment.this.getActivity();
                if (fragmentActivity != null) {
                    UrlSchemeUtils.launchForSchemeFromOther(fragmentActivity, newIntent, null);
                }
                return true;
            }

            //既存のアプリ内スキームでのURL変換
            if (AppUrlScheme.isUrlScheme(getResources(), url) && !url.contains(zendeskBaseUrl)) {
                LogUtils.d(TAG, "isUrlScheme");
                // The overlay is hidden here because the WebView will not finish a page load for
                // this URL.
                progressBarArea.setVisibility(View.GONE);
                AppUrlScheme.startActivityBySchemeUrl(getActivity(), url);
                return true;
            }

            //mailtoの場合、アプリケーションで動作することからActivityを起動する
            if (url.startsWith(MAIL_TO_SCHEME)) {
                final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app can handle mailto; the WebView cannot load it either.
                    LogUtils.d(TAG, "no activity for mailto");
                }
                return true;
            }

            // このホストのオーバーライドチェックに引っかからない場合、
            // 各リスナーにてオーバーライド処理の必要がないか確認する
            for (final ShouldOverrideUrlLoadingListener listener : shouldOverrideUrlLoadingListeners) {
                if (listener.shouldOverrideUrlLoading(view, url)) {
                    progressBarArea.setVisibility(View.GONE);
                    return true;
                }
            }
            // Nothing matched, so the WebView loads the URL normally.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shown at every page start and hidden in onPageFinished; an overriding listener or an
            // app-scheme launch hides it early.
            progressBarArea.setVisibility(View.VISIBLE);
            LogUtils.d(TAG, "onPageStarted url = " + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBarArea.setVisibility(View.GONE);
            LogUtils.d(TAG, "onPageFinished url = " + url);
            super.onPageFinished(view, url);

            for (final OnPageFinishedListener listener : onPageFinishedListeners) {
                listener.OnPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, @NonNull SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, and the page is not shown.
            handler.cancel();
        }
    }

    /**
     * The null check covers a fragment destroyed before onViewCreated ran. Stopping, clearing and
     * removing children before destroy() leaves the WebView with no pending work.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.stopLoading();
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * Called by the host for back presses that reach the fragment. It steps back only if history
     * exists and either enabledGoBack is set or isEnabledGoBack accepts the current URL; returning
     * false leaves the back press to the caller.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null) {
            if (webView.canGoBack() && (this.enabledGoBack || isEnabledGoBack(webView.getUrl()))) {
                webView.goBack();
                return true;
            }
        }
        return false;
    }

    private boolean isEnabledGoBack(String currentUrl) {
        //TODO URLから画面遷移を抑制するURLの列挙できるようにする。
        return false;
    }

    private void removeAllCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // A null callback means completion is not observed; the removal may still be in progress
        // when the first request is sent.
        cookieManager.removeAllCookies(null);
    }

    /**
     * Serializable so it can travel in the arguments Bundle. data is the raw POST body, converted
     * with getBytes() using the platform default charset.
     */
    public static class WebInfo implements Serializable {
        public String url;
        public String data;
        public String method;
    }

    /**
     * サポートサイトを開く
     *
     * @param webView :URLロード中のview
     * @param url     :ロードするURL
     */
    private void openSupportUrl(final WebView webView, final String url) {
        // An empty URL is ignored, so nothing opens.
        if (url.isEmpty()) {
            return;
        }
        //ログインしていない場合はそのまま外部ブラウザで開く
        if (LoginManager.getInstance().getAccountToken().apiAccessToken.isEmpty()) {
            getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return;
        }
        //ハッシュ化したユーザーIDを付与してopenする
        new AccountHashProviderImpl(OsModelSettings.getInstance().getOkHttpClientIf())
                .request(url, new AccountHashProvider.ResponseListener() {
            @Override
            public void onResponse(@NotNull String url, @NotNull AccountHashResponse response) {
                final String requestUrl = Uri.parse(url).buildUpon()
                        .appendQueryParameter("i", response.getHashedUserID())
                        .build().toString();
                webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(requestUrl)));
            }

            @Override
            public void onErrorResponse(@NotNull String url, @NotNull ApiError apiError) {
                // On failure, the URL the provider reports is opened without the hashed ID, so the
                // user still reaches the support page.
                webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }
}
