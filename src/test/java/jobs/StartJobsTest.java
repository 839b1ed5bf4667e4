package jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.PlayStoreBillingService;
import com.bellavia.android.matching.activity.MainActivity;
import com.bellavia.android.matching.ui.aboutApp.AboutAppActivity;
import com.bellavia.android.matching.ui.selectAuth.SelectAuthActivity;
import com.bellavia.android.matching.ui.splash.SplashActivity;
import com.bellavia.android.matching.ui.top.TopActivity;
import com.bellavia.android.matching.util.PrefUtils;
import com.omiai_jp.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import standin.StandinServer;

/** Start-up jobs J01–J06, from the launcher activity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartJobsTest {

    /**
     * J01, J04, J06: a first launch gets the per-install key, passes the splash gate (version check, flags, switch
     * table) and lands on Top with its choices and policy links; "register" opens the choice of sign-up method.
     */
    @Test
    public void firstLaunchGoesThroughSplashToTop() throws Exception {
        try (AppRun run = new AppRun()) {
            run.start(SplashActivity.class);
            TopActivity top = run.until(TopActivity.class);
            assertTrue(AppRun.texts(top).toString(), AppRun.texts(top).containsAll(java.util.List.of("会員登録", "会員登録済みの方はこちら")));
            assertTrue(AppRun.texts(top).toString(), AppRun.texts(top).stream().anyMatch(t -> t.contains("利用規約")));
            assertTrue(run.server.calls().toString(), run.server.calls().stream().anyMatch(c -> c.contains("encrypt/switches")));
            assertTrue(run.server.calls().stream().anyMatch(c -> c.contains("crypto/token")));
            assertFalse(PrefUtils.getEncSecretUuid(run.app).isEmpty());
            top.findViewById(R.id.button_registration).performClick();
            run.until(SelectAuthActivity.class);
        }
    }

    /** J01: a failed call at start shows the retry dialog; retrying once the server answers goes on to Top. */
    @Test
    public void failedCallAtStartOffersRetry() throws Exception {
        try (AppRun run = new AppRun()) {
            run.server.stop();
            run.start(SplashActivity.class);
            run.until(a -> AppRun.dialogTexts().contains("OK"), 20000);
            StandinServer again = StandinServer.start(StandinServer.DEFAULT_PORT);
            try {
                AppRun.clickDialogText("OK");
                run.until(TopActivity.class);
            } finally {
                again.stop();
            }
        }
    }

    /**
     * J01, J05: with a stored token the splash logs in, restores purchases (the Play Store stand-in owns none:
     * start-up goes on) and opens Main; J03: back in the foreground, the account is refreshed.
     */
    @Test
    public void storedTokenLogsInToMainAndRefreshesOnForeground() throws Exception {
        try (AppRun run = new AppRun().signedInAs(102)) {
            run.start(SplashActivity.class);
            run.until(MainActivity.class);
            assertTrue(run.server.calls().toString(), run.server.calls().stream().anyMatch(c -> c.contains("purchase/products")));
            assertTrue(PlayStoreBillingService.calls().toString(), PlayStoreBillingService.calls().containsAll(List.of("getPurchases inapp", "getPurchases subs")));
            long before = run.server.calls().stream().filter(c -> c.contains("account/summary")).count();
            run.backgroundAndBack();
            run.until(a -> run.server.calls().stream().filter(c -> c.contains("account/summary")).count() > before, 10000);
        }
    }

    /** J02: a protected screen opened while logged out goes back to the splash (and on to Top). */
    @Test
    public void protectedScreenWhileLoggedOutReturnsToSplash() throws Exception {
        try (AppRun run = new AppRun()) {
            run.start(AboutAppActivity.class);
            run.until(TopActivity.class);
        }
    }
}
