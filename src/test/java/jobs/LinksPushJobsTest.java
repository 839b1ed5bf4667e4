package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import com.bellavia.android.matching.activity.AppSchemeActivity;
import com.bellavia.android.matching.activity.PushNotificationActivity;
import com.bellavia.android.matching.activity.present.PresentListActivity;
import com.bellavia.android.matching.activity.web.OtherWebActivity;
import com.bellavia.android.matching.fragment.web.WebViewBaseFragment;
import com.bellavia.android.matching.notification.NextPage;
import com.bellavia.android.matching.notification.PushMessagingService;
import com.bellavia.android.matching.ui.splash.SplashActivity;
import com.bellavia.spmodel.provider.LoginManager;
import com.google.firebase.messaging.RemoteMessage;
import com.omiai_jp.R;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Web pages, app-scheme links, push, tutorials and telemetry: J95–J107, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LinksPushJobsTest {

    @org.junit.Before
    public void deviceId() {
        // every device has one; the operation log (ClientOperationUtils) sends it
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
    }

    @After
    public void logOut() {
        // the session lives in a static of the model layer: a next test starts as a fresh process would
        LoginManager.getInstance().setAccountToken(null);
    }

    private static void idle(BooleanSupplier until) throws Exception {
        long t0 = System.currentTimeMillis();
        while (!until.getAsBoolean()) {
            if (System.currentTimeMillis() - t0 > 20000) throw new AssertionError("timed out");
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** J95: a policy page is posted with the session token; links the page sends back are routed by the app, mail links to the mail app. */
    @Test
    public void webPagePostsTokenAndRoutesAppLinks() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(102)) {
            String url = run.app.getString(R.string.url_user_policy);
            Activity web = run.start(OtherWebActivity.createIntent(run.app, "利用規約",
                    WebViewBaseFragment.createPostInfoWithOmiaiToken(url)));
            WebView view = web.findViewById(R.id.webView);
            WebViewBaseFragment.WebInfo info = (WebViewBaseFragment.WebInfo) web.getIntent()
                    .getSerializableExtra("WebViewBaseFragment.BUNDLE_KEY_WEB_INFO");
            assertEquals("omi_access_token=" + LoginManager.getInstance().getAccountToken().apiAccessToken, info.data);

            // the page links to the present list: the app opens its screen instead of loading the link
            assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "omiai:///mypage/present"));
            Intent next = shadowOf(run.app).getNextStartedActivity();
            assertEquals(PresentListActivity.class.getName(), next.getComponent().getClassName());
            // an external link opens the browser with the decoded address
            assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                    "omiai:///external?u=" + Uri.encode("https://example.org/a?b=1")));
            next = shadowOf(run.app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, next.getAction());
            assertEquals("https://example.org/a?b=1", next.getDataString());
            // a target holding an encoded plus and a plus reaches the browser as it is
            assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                    "omiai:///external?u=" + Uri.encode("https://example.org/s?q=a%2Bb+c")));
            assertEquals("https://example.org/s?q=a%2Bb+c", shadowOf(run.app).getNextStartedActivity().getDataString());
            // a mail link opens the mail app
            assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mailto:support@example.org"));
            next = shadowOf(run.app).getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO, next.getAction());
            assertEquals("mailto:support@example.org", next.getDataString());
        }
    }

    /** J96: the good-match report link opens the report page in the browser with the server and the token. */
    @Test
    public void goodMatchReportOpensBrowserWithToken() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(102)) {
            Activity web = run.start(OtherWebActivity.createIntent(run.app, "お知らせ",
                    WebViewBaseFragment.createGetInfo(run.app.getString(R.string.url_privacy_statement))));
            WebView view = web.findViewById(R.id.webView);
            assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "omiai:///goodmatch/report"));
            Intent next = shadowOf(run.app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, next.getAction());
            Uri report = next.getData();
            assertEquals(LoginManager.getInstance().getAccountToken().apiAccessToken, report.getQueryParameter("token"));
            assertEquals("http://127.0.0.1:18089/", report.getQueryParameter("server"));
        }
    }

    /** J97: an app-scheme link while logged out goes to the splash, which gets the link. */
    @Test
    public void appSchemeLinkLoggedOutGoesToSplash() throws Exception {
        try (AppRun run = new AppRun()) {
            Uri uri = Uri.parse("omiai:///mypage/present");
            Activity scheme = run.start(new Intent(Intent.ACTION_VIEW, uri).setClass(run.app, AppSchemeActivity.class));
            assertTrue(scheme.isFinishing());
            Intent next = shadowOf(run.app).getNextStartedActivity();
            assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(uri, next.getData());
        }
    }

    /** J100: a push received while the app is in front shows its message as a dialog; 見る opens the page. */
    @Test
    public void pushShowsDialogAndOpensPage() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(102)) {
            PushMessagingService service = Robolectric.setupService(PushMessagingService.class);
            service.onMessageReceived(new RemoteMessage.Builder("0@fcm.googleapis.com")
                    .addData("message", "みおさんからメッセージが届きました")
                    .addData("url", "omiai:///message/list").build());
            Intent push = shadowOf(run.app).getNextStartedActivity();
            assertEquals(PushNotificationActivity.class.getName(), push.getComponent().getClassName());
            assertEquals(NextPage.MESSAGE.ordinal(), push.getIntExtra("arg_next_page", -1));
            run.start(push);
            run.until(a -> AppRun.dialogTexts().contains("みおさんからメッセージが届きました"), 5000);
            AppRun.clickDialogText("見る");
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(run.app).getNextStartedActivity();
            assertEquals("omiai:///message/list", next.getDataString());
        }
    }

    /** J99: a new push token is registered with the server once. */
    @Test
    public void pushTokenIsRegistered() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(102)) {
            PushMessagingService service = Robolectric.setupService(PushMessagingService.class);
            service.onNewToken("fcm-token-102");
            // the app records the sent token when the answer comes back
            idle(() -> com.bellavia.android.matching.util.PrefUtils.getSendFcmTokenToServer(run.app));
            assertEquals("fcm-token-102", run.server.store().member(102).deviceToken);
            assertEquals(1, run.server.calls().stream().filter(c -> c.startsWith("apns/token_finish")).count());
        }
    }

    /** J104: the match percentage on a profile explains itself with its tutorial dialog. */
    @Test
    public void matchPercentageShowsTutorial() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(201)) {
            // an install that has run before holds its encryption key (the app fetches it at start, crypto/token)
            idle(() -> !com.bellavia.android.matching.util.PrefUtils.getEncSecretUuid(run.app).isEmpty());
            run.start(com.bellavia.android.matching.activity.profile.ProfileDetailActivity.createIntent(run.app, "101"));
            Activity detail = run.until(a -> a.findViewById(R.id.matchPercentageCircle) != null
                    && a.findViewById(R.id.matchPercentageCircle).isShown(), 10000);
            detail.findViewById(R.id.matchPercentageCircle).performClick();
            run.until(a -> AppRun.dialogTexts().contains("一致度とは"), 5000);
        }
    }

    /** J97: logged in, app-scheme links go through the main screen to the screens they name. */
    @Test
    public void appSchemeLinksLoggedInOpenScreens() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(102)) {
            // routed by scheme/AppUrlScheme: the user policy page
            run.start(new Intent(Intent.ACTION_VIEW, Uri.parse("omiai:///page/display/usepolicy")).setClass(run.app, AppSchemeActivity.class));
            Activity web = run.until(OtherWebActivity.class);
            WebViewBaseFragment.WebInfo info = (WebViewBaseFragment.WebInfo) web.getIntent()
                    .getSerializableExtra("WebViewBaseFragment.BUNDLE_KEY_WEB_INFO");
            assertEquals(run.app.getString(R.string.url_user_policy), info.url);
            // routed by util/scheme (UrlSchemeUtils): the notification settings
            run.start(new Intent(Intent.ACTION_VIEW, Uri.parse("omiai:///web/config_notice")).setClass(run.app, AppSchemeActivity.class));
            run.until(com.bellavia.android.matching.ui.notificationSetting.NotificationSettingActivity.class);
            // a keyword search link: the keyword tab, then the results for the keyword
            run.start(new Intent(Intent.ACTION_VIEW, Uri.parse("omiai:///search_keyword?keyword=" + Uri.encode("カフェ")))
                    .setClass(run.app, AppSchemeActivity.class));
            Activity result = run.until(com.bellavia.android.matching.activity.search.SearchKeywordResultActivity.class);
            assertTrue(AppRun.texts(result).contains("カフェ"));
        }
    }

    /**
     * J101: a relaunch with a stored session restores purchases; the Play Store stand-in owns none, so
     * there is no purchase to apply and no "could not be applied" notification (id 9000) is posted.
     */
    @Test
    public void relaunchWithNothingToRestorePostsNoNotification() throws Exception {
        try (AppRun run = new AppRun()) {
            run.signedInAs(102);
            run.start(SplashActivity.class);
            run.until(com.bellavia.android.matching.activity.MainActivity.class);
            android.app.NotificationManager nm = run.app.getSystemService(android.app.NotificationManager.class);
            assertNull(shadowOf(nm).getNotification(9000));
        }
    }

    /**
     * J102 + J105 + J107: the first main screen shows the search tutorial once (status updated on the stand-in);
     * the badge update is logged to the stand-in (logging/client_operation), which keeps it; without Google Play services
     * there is no advertising id, so none is sent.
     */
    @Test
    public void mainShowsSearchTutorialOnce() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(102)) {
            run.start(com.bellavia.android.matching.activity.MainActivity.class);
            run.until(a -> AppRun.dialogTexts().contains("気になる相手を探してみましょう"), 20000);
            assertTrue(run.server.calls().contains("tutorial/search/update_status 200"));
            run.until(a -> run.server.calls().contains("logging/client_operation 200"), 10000);
            synchronized (run.server.store()) {
                assertTrue(run.server.store().logged.get("logging/client_operation").stream().anyMatch(l ->
                        "MainActivity".equals(l.get("client_operation_class")) && "0123456789abcdef".equals(l.get("device_id"))));
            }
            assertTrue(run.server.calls().stream().noneMatch(c -> c.startsWith("account/idfa/register")));
        }
    }

    /** J103: the first time the my-page tab is selected it shows its tutorial (status updated on the stand-in). */
    @Test
    public void myPageShowsItsTutorial() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(102)) {
            Activity main = run.start(com.bellavia.android.matching.activity.MainActivity.class);
            run.until(a -> AppRun.dialogTexts().contains("気になる相手を探してみましょう"), 20000);
            AppRun.clickText(main, "マイページ");
            run.until(a -> AppRun.dialogTexts().contains("プロフィールを充実させましょう"), 20000);
            assertTrue(run.server.calls().contains("tutorial/mypage/update_status 200"));
        }
    }

    /** J98: a dynamic link delivered with the intent opens the screen its path names (friend code input). */
    @Test
    public void dynamicLinkOpensCodeInput() throws Exception {
        assertLinkOpensCodeInputWithAB12("https://app.example/invitation/input?code=AB12");
    }

    /** J98: a dynamic link whose query carries a percent-encoded value opens the same screen. */
    @Test
    public void dynamicLinkWithEncodedQueryOpensCodeInput() throws Exception {
        assertLinkOpensCodeInputWithAB12("https://app.example/invitation/input?code=AB12&utm_campaign=spring%20sale");
    }

    /** Delivers the dynamic link with Main's intent, as the Dynamic Links library does, and expects code input. */
    private static void assertLinkOpensCodeInputWithAB12(String link) throws Exception {
        try (AppRun run = new AppRun().loggedInAs(102)) {
            Intent intent = new Intent(run.app, com.bellavia.android.matching.activity.MainActivity.class);
            com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer.serializeToIntentExtra(
                    new com.google.firebase.dynamiclinks.internal.DynamicLinkData("https://link.example/x",
                            link, 0, 0L, null, null),
                    intent, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
            run.start(intent);
            Activity input = run.until(com.bellavia.android.matching.activity.registration.FirstCodeInputActivity.class);
            assertEquals("AB12", input.getIntent().getData().getQueryParameter("code"));
        }
    }

    /**
     * J106: an age-verified woman's tenth message in a conversation brings the review request; "satisfied"
     * hands over to Play's review flow (under Robolectric whatever it answers).
     */
    @Test
    public void tenthMessageAsksForReview() throws Exception {
        try (AppRun run = new AppRun()) {
            run.post(102, "activate/start", "last_name", "山田", "first_name", "みお", "birthday", "19930930");
            run.post(102, "activate/finish");
            run.loggedInAs(102);
            run.post(102, "interest/deliver", "to_user_id", "201");
            synchronized (run.server.store()) {
                for (int i = 0; i < 10; i++) {
                    standin.Store.Msg m = new standin.Store.Msg();
                    m.id = 9000 + i;
                    m.from = i == 0 ? 201 : 102;
                    m.to = i == 0 ? 102 : 201;
                    m.body = i == 0 ? "はじめまして" : "メッセージ" + i;
                    run.server.store().messages.add(m);
                }
            }
            run.start(com.bellavia.android.matching.activity.message.MessageDetailActivity.createIntent(run.app, "201"));
            Activity warning = run.until(com.bellavia.android.matching.ui.messageWarningPage.MessageWarningPageActivity.class);
            run.until(a -> AppRun.texts(a).contains("安全ガイド"), 20000);
            warning.onBackPressed();
            Activity detail = run.until(a -> a instanceof com.bellavia.android.matching.activity.message.MessageDetailActivity
                    && AppRun.texts(a).contains("メッセージ9"), 20000);
            run.idle(2000); // the reloads that follow the return from the warning page end first: one built before the send drops the pending message from the list
            ((android.widget.EditText) detail.findViewById(R.id.edit_text_message)).setText("10通目です");
            detail.findViewById(R.id.button_send).performClick();
            run.until(a -> AppRun.dialogTexts().contains("アプリにご満足いただけていますか？"), 20000);
            AppRun.clickDialogText("満足している");
            run.until(a -> !AppRun.dialogTexts().contains("アプリにご満足いただけていますか？"), 5000);
        }
    }
}
