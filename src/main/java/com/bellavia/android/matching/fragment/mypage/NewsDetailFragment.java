/*
 * Shows one news item passed in through the fragment arguments: its icons, title, date and an HTML
 * message in a WebView. Taps on links in the message never load inside the WebView; the client's
 * handleUrl routes each one instead. The first matching check wins: a restriction prompt, an
 * in-app URL scheme, several substring matches against string resources (an external link, the app
 * store, a questionnaire), a help page, or a general in-app web screen. The questionnaire branch
 * first asks the server for the real URL, with a progress dialog held in a field that the show and
 * dismiss helpers share. The dialog controller is created in onCreateView, before any link can be
 * tapped.
 */
package com.bellavia.android.matching.fragment.mypage;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bellavia.android.matching.activity.web.OtherWebActivity;
import com.bellavia.android.matching.dialog.DialogController;
import com.bellavia.android.matching.dialog.ErrorDialogFragment;
import com.bellavia.android.matching.dialog.ProgressDialogFragment;
import com.bellavia.android.matching.dialog.PromoteEmailActivationDialogFragment;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.fragment.web.WebViewBaseFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.scheme.AppUrlScheme;
import com.bellavia.android.matching.ui.helpPage.HelpPageActivity;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.util.GooglePlayUtils;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.android.matching.util.scheme.UrlSchemeUtils;
import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.NewsInfo;
import com.bellavia.spmodel.provider.questionnaire.QuestionnaireProviderImpl;
import com.bellavia.spmodel.providerif.questionnaire.QuestionnaireProvider;
import com.omiai_jp.R;

import entity.questionnaire.QuestionnaireURLEntity;

import org.jetbrains.annotations.NotNull;

public class NewsDetailFragment extends AbsCompatibilityFragment {

    private static final String TAG = "NewsDetailFragment";
    private NewsInfo newsInfo;
    private DialogController dialogController;

    /**
     * Holds the progress dialog opened by showProgressDialog, or null when none is open;
     * dismissProgressDialog uses it and then clears it.
     */
    private ProgressDialogFragment progressDialogFragment;

    /**
     * Stores the news item as a Serializable under "bundle_key_news_info"; onCreate reads it back
     * with the same key, which is also the extra key NewsListFragment sets on its detail intent.
     */
    public static NewsDetailFragment newInstance(NewsInfo newsInfo) {
        NewsDetailFragment newsDetailFragment = new NewsDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_key_news_info", newsInfo);
        newsDetailFragment.setArguments(bundle);
        return newsDetailFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here; onViewCreated dereferences newsInfo directly, so the argument has to be
        // present.
        newsInfo = (NewsInfo) (getArguments().getSerializable("bundle_key_news_info"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The controller needs the child fragment manager, so it is built here with the view and
        // is ready before any link tap or questionnaire callback uses it.
        dialogController = new DialogController(this, getChildFragmentManager());
        return inflater.inflate(R.layout.fragment_news_detail, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // newアイコンだけは隠す
        ImageView newIcon = view.findViewById(R.id.new_icon);
        // INVISIBLE keeps the icon's space in the layout, unlike the GONE used for the other icons
        // below.
        newIcon.setVisibility(View.INVISIBLE);
        ImageView importantIcon = view.findViewById(R.id.important_icon);
        ImageView mailIcon = view.findViewById(R.id.mail_icon);
        // Exactly one of the two icons is visible: important items show the important icon, all
        // others show the mail icon.
        if (newsInfo.isImportant()) {
            importantIcon.setVisibility(View.VISIBLE);
            mailIcon.setVisibility(View.GONE);
        } else {
            importantIcon.setVisibility(View.GONE);
            mailIcon.setVisibility(View.VISIBLE);
        }
        ImageView arrowIcon = view.findViewById(R.id.arrow_icon);
        arrowIcon.setVisibility(View.GONE);
        TextView titleView = view.findViewById(R.id.item_title);
        titleView.setText(newsInfo.getTitle());
        TextView dateView = view.findViewById(R.id.item_datetime);
        dateView.setText(newsInfo.getNewsCreateDate());
        WebView messageView = view.findViewById(R.id.detail_text);
        WebSettings webSettings = messageView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The message is rendered as text/html, where raw newlines collapse, so each one becomes a
        // break tag; for example "A\nB" becomes "A<br>B".
        String str = newsInfo.getMessage();
        str = str.replace("\n", "<br>");
        messageView.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);
        // Makes every link tap in the message go through handleUrl below.
        messageView.setWebViewClient(client);
    }

    /**
     * お知らせ詳細で開くリンクの処理
     */
    WebViewClient client = new WebViewClient() {

        // Runs each check in order and returns at the first match, so the order decides the
        // target; for example a URL containing both the questionnaire string and the ad host
        // string goes to the questionnaire.
        private void handleUrl(String url) {
            LogUtils.d(TAG, "handleUrl url = " + url);
            Resources resources = getResources();
            FragmentActivity activity = getActivity();

            // Only scheme URLs of either kind can be blocked: while the identity-verification
            // restriction is on, a scheme URL outside the allowed list shows the activation dialog
            // instead of navigating. Plain web URLs are never blocked here.
            boolean isSchema = UrlSchemeUtils.isUrlScheme(Uri.parse(url)) || AppUrlScheme.isUrlScheme(getResources(), url);
            boolean isApplyRestriction = GlobalState.IdentityVerification.INSTANCE.isFunctionRestricted();
            boolean isExcludeUrl = UrlSchemeUtils.allowSchemeWhenRestricted(Uri.parse(url));
            if (isSchema && isApplyRestriction && !isExcludeUrl) {
                // 制限状態ありのダイアログ表示
                PromoteEmailActivationDialogFragment.Companion.newInstance().show(getChildFragmentManager(), "email_activation");
                return;
            }

            // アプリ内に向けたWebからのURLスキーム
            if (UrlSchemeUtils.isUrlScheme(Uri.parse(url))) {
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                if (activity != null) {
                    UrlSchemeUtils.launchForSchemeFromOther(activity, intent, null);
                }
                return;
            }

            // アプリ内に向けたmatchingschemeからのURLスキーム
            if (AppUrlScheme.isUrlScheme(resources, url)) {
                AppUrlScheme.startActivityBySchemeUrl(getActivity(), url);
                return;
            }

            // ビットリンク
            if (url.contains(resources.getString(R.string.web_event_news_detail_bit_ly_schema))) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                getActivity().startActivity(intent);
                return;
            }

            // ネイティブアプリアップデート
            if (url.contains(resources.getString(R.string.web_event_news_detail_google_play_schema))) {
                GooglePlayUtils.startPlayStoreForMyApp(getActivity());
                return;
            }

            // アンケート
            if (url.contains(resources.getString(R.string.web_event_news_detail_questionnaire))) {
                transitionToQuestionnaire(url);
                return;
            }

            // Any URL not handled above opens in an in-app screen: the help-page host goes to
            // HelpPageActivity with the URL and a title, and everything else goes to
            // OtherWebActivity.
            Intent intent;
            if (url.contains(resources.getString(R.string.zendesk_base_url_host))) {
                String title = getString(R.string.CommonNaviLeftButtonTitle);
                intent = new Intent(getContext(), HelpPageActivity.class);
                intent.putExtra("bundle_key_specific_url", url);
                intent.putExtra("bundle_key_screen_name", title);

            } else {

                // 広告掲載可能域ではGET通信
                WebViewBaseFragment.WebInfo webInfo;
                // URLs on the ad reward host are opened with a plain GET; all others are opened
                // with POST info built with a token by WebViewBaseFragment.
                if (url.contains(resources.getString(R.string.ad_reward_url_host))) {
                    webInfo = WebViewBaseFragment.createGetInfo(url);
                } else {
                    webInfo = WebViewBaseFragment.createPostInfoWithOmiaiToken(url);
                }
                intent = new Intent(getActivity(), OtherWebActivity.class);
                intent.putExtra("bundle_key_title", getString(R.string.CommonNaviLeftButtonTitle));
                intent.putExtra("WebViewBaseFragment.BUNDLE_KEY_WEB_INFO", webInfo);

            }

            startActivity(intent);
            // The slide-in transition is applied right after the start call so that it affects the
            // activity just launched.
            ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
        }

        // On API 24 and later WebView calls this request-based variant. Returning true tells
        // WebView not to load the URL itself.
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            LogUtils.d(TAG, "shouldOverrideUrlLoading request = " + request);
            String url = request.getUrl().toString();
            handleUrl(url);
            return true;
        }

        // The string-based variant is used by older WebView versions. It also returns true, so on
        // every API level link taps are handled only by handleUrl.
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            LogUtils.d(TAG, "shouldOverrideUrlLoading url = " + url);
            handleUrl(url);
            return true;
        }
    };

    /**
     * アンケートページへのIntent処理
     *
     * @param url URL文字列
     */
    private void transitionToQuestionnaire(String url) {
        this.showProgressDialog();
        Uri uri = Uri.parse(url);
        String requestType = uri.getQueryParameter("type");
        new QuestionnaireProviderImpl(OsModelSettings.getInstance().getOkHttpClientIf())
                .request(
                        GlobalState.EncryptSwitch.INSTANCE.isEncrypted(("/questionnaire/show")),
                        new QuestionnaireProvider.RequestParam(requestType),
                        new QuestionnaireProvider.ResponseListener() {
                            @Override
                            public void onResponse(@NotNull QuestionnaireURLEntity questionnaireUrlEntity) {
                                // Both callbacks close the progress dialog first, so it never
                                // stays up after the request ends.
                                NewsDetailFragment.this.dismissProgressDialog();
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(questionnaireUrlEntity.url));
                                if (NewsDetailFragment.this.getActivity() != null) {
                                    NewsDetailFragment.this.getActivity().startActivity(intent);
                                }
                            }

                            @Override
                            public void onErrorResponse(@NotNull ApiError error) {
                                NewsDetailFragment.this.dismissProgressDialog();
                                NewsDetailFragment.this.showErrorDialog(error);
                            }
                        });
    }

    /**
     * A new dialog instance is kept in the field so that dismissProgressDialog can close this
     * exact dialog later.
     */
    private void showProgressDialog() {
        progressDialogFragment = new ProgressDialogFragment();
        dialogController.show("ProgressDialogFragment", progressDialogFragment);
    }

    private void dismissProgressDialog() {
        if (progressDialogFragment != null) {
            // dismissAllowingStateLoss also works when the callback arrives after the activity has
            // saved its state, where a plain dismiss would throw. Clearing the field turns a
            // second call into a no-op.
            progressDialogFragment.dismissAllowingStateLoss();
            progressDialogFragment = null;
        }
    }

    /**
     * エラー画面表示
     */
    private void showErrorDialog(ApiError error) {
        // A null error shows nothing.
        if (error != null) {
            ErrorDialogFragment.show(error, dialogController);
        }
    }
}
