/*
 * Base activity that sends the user to the splash screen when login data is missing, except on
 * screens that belong to the entry, registration or authentication flows. Subclasses get the check
 * through onCreate. They can also call startSplashActivity themselves, as AppSchemeActivity does,
 * to pass an incoming URI along.
 */
package com.bellavia.android.matching.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bellavia.android.matching.activity.registration.FirstPhotoRegistrationActivity;
import com.bellavia.android.matching.activity.registration.FirstProfileRegistrationActivity;
import com.bellavia.android.matching.activity.registration.RegistrationActivity;
import com.bellavia.android.matching.activity.web.OtherWebActivity;
import com.bellavia.android.matching.smsAuth.SMSActivity;
import com.bellavia.android.matching.ui.emailActivation.code.EmailActivationCodeActivity;
import com.bellavia.android.matching.ui.emailActivation.edit.EmailActivationEditActivity;
import com.bellavia.android.matching.ui.emailAuthentication.EmailAuthenticationActivity;
import com.bellavia.android.matching.ui.login.LoginActivity;
import com.bellavia.android.matching.ui.registration.FirstTutorialRegistrationActivity;
import com.bellavia.android.matching.ui.selectAuth.SelectAuthActivity;
import com.bellavia.android.matching.ui.splash.SplashActivity;
import com.bellavia.android.matching.ui.top.TopActivity;
import com.bellavia.android.matching.ui.tutorial.TutorialLikeActivity;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.spmodel.provider.LoginManager;

public class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";

    /**
     * 登録フロー以外はトークンとアカウント情報がそろってないとエラーとして扱う
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Logged-in users pass straight through; only logged-out users are checked against the
        // allowed screens below.
        if (!LoginManager.getInstance().isLoggedIn()) {
            if (!(this instanceof AppSchemeActivity) && !(this instanceof RegistrationActivity) && !(this instanceof FirstProfileRegistrationActivity)
                    && !(this instanceof FirstPhotoRegistrationActivity) && !(this instanceof FirstTutorialRegistrationActivity) && !(this instanceof TutorialLikeActivity)
                    && !(this instanceof OtherWebActivity) && !(this instanceof SplashActivity)
                    && !(this instanceof TopActivity) && !(this instanceof LoginActivity) && !(this instanceof SMSActivity)
                    && !(this instanceof SelectAuthActivity)
                    && !(this instanceof EmailActivationCodeActivity) && !(this instanceof EmailActivationEditActivity)
                    && !(this instanceof SelectAuthActivity)
                    && !(this instanceof EmailAuthenticationActivity)) {
                LogUtils.d(TAG, "ログイン情報が破棄されたため、ログイン画面を起動");
                // The superclass onCreate must still run before returning, or the platform raises
                // an error. Passing null discards the saved state, so nothing is restored for a
                // screen that closes at once.
                super.onCreate(null);
                startSplashActivity(getIntent());
                return;
            }
        }

        super.onCreate(savedInstanceState);
    }

    /**
     * ログイン情報が破棄された場合にスプラッシュ画面を起動
     */
    protected void startSplashActivity(Intent intent) {
        // Only the data URI is copied from the given intent, not its extras or flags; a null
        // intent starts the splash screen with no URI.
        Intent splashIntent = new Intent(this, SplashActivity.class);
        if (null != intent) {
            LogUtils.d(TAG, "set schema = "+intent.getData());
            splashIntent.setData(intent.getData());
        }
        // Clear-top plus new task removes screens above an existing splash instance, and the
        // caller then finishes so the user cannot go back to it.
        splashIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(splashIntent);
        finish();
    }

}
