/*
 * Entry point for app-scheme URIs: it routes the incoming URI and then finishes itself. With no
 * URI it just closes. A URI containing the sign-up thanks event string opens first profile
 * registration. Otherwise, logged-in users get the URI passed to the main activity, and logged-out
 * users are sent to the splash screen with it.
 */
package com.bellavia.android.matching.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bellavia.android.matching.activity.registration.FirstProfileRegistrationActivity;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.spmodel.provider.LoginManager;
import com.omiai_jp.R;

public class AppSchemeActivity extends BaseActivity {

    private static final String TAG = "AppSchemeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri uri = getIntent().getData();
        LogUtils.d(TAG, "onCreate");
        if (uri == null) {
            finish();
            return;
        }
        LogUtils.d(TAG, "uri = " + uri.toString());
        String thanksUrl = getString(R.string.web_event_sign_up_completed_from_thanks);
        if (uri.toString().contains(thanksUrl)) {
            Intent intent = new Intent(this, FirstProfileRegistrationActivity.class);
            // Clear-top plus new task removes screens above an existing instance of the target, so
            // registration continues from that instance.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            if (LoginManager.getInstance().isLoggedIn()) {
                // メインアクティヴィティにスキーマを流して処理してもらう
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
                startActivity(intent);
            } else {
                // 未ログインの場合はスプラッシュ画面にスキーマを流して処理してもらう
                startSplashActivity(getIntent());
            }
        }
        // Reached in every routing branch, so this screen never stays in the back stack.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only keeps getIntent current; all routing happens in onCreate.
        setIntent(intent);
    }
}
