/*
 * Shows a web page in an OtherWebViewFragment and reports analytics around it. onCreate reads the
 * title and WebInfo from the intent that createIntent builds. On first creation it passes the
 * WebInfo to the fragment through its arguments, under the same key. On each resume the page URL
 * is compared with the privacy statement and user policy URLs, and the matching page event is
 * sent. Each finish plays a slide exit and sends a back-link event. Key presses are offered to the
 * fragment first.
 */
package com.bellavia.android.matching.activity.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils;
import com.bellavia.android.matching.fragment.web.OtherWebViewFragment;
import com.bellavia.android.matching.fragment.web.WebViewBaseFragment;
import com.bellavia.android.matching.listener.OnKeyDownCallback;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.util.LogUtils;
import com.omiai_jp.R;

public class OtherWebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common);

        ActionBarUtils.initializeWithCustomBackButton(this);
        final Intent intent = getIntent();
        final String title = intent.getStringExtra("bundle_key_title");
        setTitle(title);

        // Skipped on recreation, because the fragment manager already restores the fragment
        // together with its arguments.
        if (savedInstanceState == null) {
            // ベースのトランザクションをセット
            final WebViewBaseFragment.WebInfo webInfo = (WebViewBaseFragment.WebInfo) intent.getSerializableExtra("WebViewBaseFragment.BUNDLE_KEY_WEB_INFO");
            final Fragment fragment = new OtherWebViewFragment();
            Bundle bundle = new Bundle();
            // The fragment receives the WebInfo under the same key the intent uses, so both are
            // read the same way.
            bundle.putSerializable("WebViewBaseFragment.BUNDLE_KEY_WEB_INFO", webInfo);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes through finish, so the exit transition and the back-link analytics also fire for
        // the toolbar back button.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void finish() {
        super.finish();
        ActivityTransitionUtils.overrideSlideExitToRightTransition(this);

        // Sent on every finish, however the screen is closed.
        FirebaseAnalyticsUtils.AnalyticsSelectContent.BackLink.send(this);
    }

    /**
     * このActivityを起動するためのIntentを返す
     */
    public static Intent createIntent(Context context, String title, WebViewBaseFragment.WebInfo info) {
        Intent intent = new Intent(context, OtherWebActivity.class);
        intent.putExtra("bundle_key_title", title);
        intent.putExtra("WebViewBaseFragment.BUNDLE_KEY_WEB_INFO", info);
        return intent;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // フラグメントにイベントを横流しする
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // Returns true only if the container fragment implements OnKeyDownCallback and consumes
        // the key. Otherwise the default activity handling applies.
        if (fragment instanceof OnKeyDownCallback && ((OnKeyDownCallback) fragment).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The URL is taken from the launching intent each time, so the event reflects the page the
        // screen was opened with.
        final Intent intent = getIntent();
        final WebViewBaseFragment.WebInfo info = (WebViewBaseFragment.WebInfo) intent.getSerializableExtra("WebViewBaseFragment.BUNDLE_KEY_WEB_INFO");

        LogUtils.d("omiai_firebase", "url:" + info.url);

        // This is an exact string match: a URL that differs from the resource in any character
        // sends no page event. Because this runs in onResume, coming back to the screen sends the
        // event again.
        if (info.url.equals(getString(R.string.url_privacy_statement))) {
            FirebaseAnalyticsUtils.AnalyticsPage.PrivacyStatementPage.send(this);
        } else if (info.url.equals(getString(R.string.url_user_policy))) {
            FirebaseAnalyticsUtils.AnalyticsPage.UserPolicyPage.send(this);
        }

    }

}
