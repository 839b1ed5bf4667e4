package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import com.bellavia.android.matching.activity.MainActivity;
import com.bellavia.android.matching.activity.registration.FirstProfileRegistrationActivity;
import com.bellavia.android.matching.activity.registration.RegistrationActivity;
import com.bellavia.android.matching.ui.helpPage.HelpPageActivity;
import com.bellavia.android.matching.smsAuth.SMSActivity;
import com.bellavia.android.matching.ui.emailAuthentication.EmailAuthenticationActivity;
import com.bellavia.android.matching.ui.login.LoginActivity;
import com.bellavia.android.matching.ui.selectAuth.SelectAuthActivity;
import com.bellavia.android.matching.ui.splash.SplashActivity;
import com.bellavia.android.matching.util.PrefUtils;
import com.google.firebase.auth.PhoneAuthProvider;
import com.omiai_jp.R;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Sign-in jobs J07–J14: method choice, SMS, LINE, Facebook, login, e-mail code, Apple, logout. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignInJobsTest {

    /** J07, J08: a new user picks phone sign-up, enters the SMS code and, unknown to the server, reaches registration. */
    @Test
    public void phoneSignUpOfNewNumberOpensRegistration() throws Exception {
        try (AppRun run = new AppRun()) {
            signInByPhone(run);
            run.until(RegistrationActivity.class);
            assertTrue(run.server.calls().toString(), run.server.calls().stream().anyMatch(c -> c.contains("account/sign_in")));
        }
    }

    /** J07, J08: a member signed up by phone signs in from the sign-in choice screen with the SMS code and reaches Main. */
    @Test
    public void phoneSignInOfKnownNumberOpensMain() throws Exception {
        try (AppRun run = new AppRun()) {
            // the phone stand-in's uid of the number, which the app sends as its sign-in token
            String uid = java.util.UUID.nameUUIDFromBytes("phone:+8109012345678".getBytes(java.nio.charset.StandardCharsets.UTF_8))
                    .toString().replace("-", "").substring(0, 28);
            run.post(101, "account/sign_up", "auth_type", "6003", "auth_token", uid, "nickname", "はなこ",
                    "sex", "2", "birthday", "1995-04-01");
            signInByPhone(run);
            run.until(MainActivity.class);
        }
    }

    /** From the sign-in choice screen: phone sign-in of 090-1234-5678 with the SMS code the phone stand-in sent. */
    private static void signInByPhone(AppRun run) throws Exception {
        run.start(SelectAuthActivity.class);
        AppRun.clickText(run.until(SelectAuthActivity.class), "電話番号でログイン");
        Activity sms = run.until(SMSActivity.class);
        ((TextView) sms.findViewById(R.id.phone_number_input_area)).setText("09012345678");
        sms.findViewById(R.id.phone_number_send_button).performClick();
        run.until(a -> a.findViewById(R.id.verify_code) != null && a.findViewById(R.id.verify_code).isShown(), 10000);
        ((TextView) sms.findViewById(R.id.verify_code)).setText(PhoneAuthProvider.getSentCode("+8109012345678"));
        AppRun.clickText(sms, "認証する");
    }

    /**
     * J09: LINE sign-up (LINE SDK stand-in) of a new LINE user leads to registration; after the app's data is cleared
     * (the LINE account stays on the device) LINE login on the login screen finds the same account.
     */
    @Test
    public void lineUserSignsUpAndSignsInAgain() throws Exception {
        try (AppRun run = new AppRun()) {
            run.start(SelectAuthActivity.class);
            AppRun.clickText(run.until(SelectAuthActivity.class), "LINEでログイン");
            Activity form = run.until(RegistrationActivity.class);
            assertTrue(run.server.calls().toString(), run.server.calls().stream().anyMatch(c -> c.contains("line_get_mail")));
            RegistrationJobsTest.fillForm(run, form, null).findViewById(R.id.button_register).performClick();
            run.until(FirstProfileRegistrationActivity.class);
            Long member = PrefUtils.getUserId(run.app);
            for (String f : new File(run.app.getApplicationInfo().dataDir, "shared_prefs").list()) {
                run.app.getSharedPreferences(f.replace(".xml", ""), 0).edit().clear().commit();
            }
            run.start(LoginActivity.class);
            AppRun.clickText(run.until(LoginActivity.class), "LINEでログイン");
            run.until(MainActivity.class);
            assertEquals(member, PrefUtils.getUserId(run.app));
        }
    }

    /** J10: Facebook is switched off by the service flag: the user is told so. */
    @Test
    public void facebookIsUnavailable() throws Exception {
        try (AppRun run = new AppRun()) {
            run.start(SelectAuthActivity.class);
            AppRun.clickText(run.until(SelectAuthActivity.class), "Facebookでログイン");
            run.until(a -> AppRun.dialogTexts().contains("現在Facebookでのログインはご利用いただけません。"), 10000);
        }
    }

    /**
     * J11, J12, J13: an existing user on the login screen taps Apple (switched off: the dialog offers another way),
     * logs in with an e-mail code instead (a malformed address is told as such) and reaches Main.
     */
    @Test
    public void loginWithEmailCodeAfterAppleUnavailable() throws Exception {
        try (AppRun run = new AppRun()) {
            run.post(101, "account/sign_up", "auth_type", "6003", "auth_token", "uid-hanako", "nickname", "はなこ",
                    "sex", "2", "birthday", "1995-04-01", "email", "hanako@example.jp");
            run.start(LoginActivity.class);
            AppRun.clickText(run.until(LoginActivity.class), "Appleでログイン");
            run.until(a -> AppRun.dialogTexts().contains("現在Appleでのログインはご利用いただけません。"), 10000);
            AppRun.clickDialogText("ほかの方法でログイン");
            Activity mail = run.until(EmailAuthenticationActivity.class);
            ((TextView) mail.findViewById(R.id.edit_text)).setText("hanako");
            AppRun.clickText(mail, "認証コードを送信");
            run.until(a -> AppRun.dialogTexts().contains("メールアドレスの形式が正しくありません"), 10000);
            AppRun.clickDialogText("OK");
            ((TextView) mail.findViewById(R.id.edit_text)).setText("hanako@example.jp");
            AppRun.clickText(mail, "認証コードを送信");
            run.until(a -> AppRun.dialogTexts().contains("認証コードを送信しました"), 10000);
            AppRun.clickDialogText("OK");
            run.until(a -> AppRun.texts(a).contains("ログイン"), 10000);
            ((TextView) mail.findViewById(R.id.edit_text)).setText(run.server.store().sentCodes.get("hanako@example.jp"));
            AppRun.clickText(mail, "ログイン");
            run.until(MainActivity.class);
        }
    }

    /** J14: the help page's logout link ends the session at the server and forgets the stored token. */
    @Test
    public void logoutFromHelpPageForgetsSession() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(102)) {
            // my page's "how to withdraw" row opens the help page
            Activity help = run.start(new Intent(run.app, HelpPageActivity.class)
                    .putExtra("bundle_key_specific_url", run.app.getString(R.string.help_how_to_remove_account)));
            WebView web = help.findViewById(R.id.webView);
            // the user taps the page's logout link: the web view asks its client
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "omiai:///index/logout");
            run.until(a -> { String token = PrefUtils.getOmiaiAccessToken(run.app); return token == null || token.isEmpty(); }, 10000);
            assertEquals(1, run.server.calls().stream().filter(c -> c.contains("index/logout")).count());
        }
    }
}
