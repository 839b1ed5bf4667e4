/*
 * Hosts a web page screen. onCreate reads a title and a WebViewBaseFragment.WebInfo from the
 * launching intent, shows the title and, on first creation only, places an AppealWebFragment built
 * from that info in the container. Up navigation refreshes the logged-in account before the screen
 * closes. Each close plays a slide-to-right exit transition. Key presses go first to the hosted
 * fragment, which can consume them.
 */
package com.bellavia.android.matching.activity.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.fragment.web.AppealWebFragment;
import com.bellavia.android.matching.fragment.web.WebViewBaseFragment;
import com.bellavia.android.matching.listener.OnKeyDownCallback;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.provider.LoginManager;
import com.omiai_jp.R;

public class AppealWebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_plan_web);
        ActionBarUtils.initializeWithBackButton(this);
        final Intent intent = getIntent();
        final String title = intent.getStringExtra("bundle_key_title");
        setTitle(title);

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragment, so adding it again would stack a second copy in the
        // container.
        if (savedInstanceState == null) {
            // ベースのトランザクションをセット
            final WebViewBaseFragment.WebInfo webInfo = (WebViewBaseFragment.WebInfo) intent.getSerializableExtra("WebViewBaseFragment.BUNDLE_KEY_WEB_INFO");
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, AppealWebFragment.newInstance(webInfo))
                    .commit();

        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The account is refreshed from the server before the screen closes. The activity finishes
        // in both the success and the error callback, so a failed refresh still closes the screen.
        LoginManager.getInstance().refreshAccountEntity(new LoginManager.ResponseListener() {
            @Override
            public void onResponse(LoginManager loginManager) {
                AppealWebActivity.this.finish();
            }

            @Override
            public void onErrorResponse(ApiError error) {
                AppealWebActivity.this.finish();
            }
        });
        return super.onSupportNavigateUp();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so this close uses the slide exit animation instead of the
        // default one.
        ActivityTransitionUtils.overrideSlideExitToRightTransition(this);
    }

    /**
     * このActivityを起動するためのIntentを返す
     */
    public static Intent createIntent(Context context, String title, WebViewBaseFragment.WebInfo info) {
        // onCreate reads back these two extra keys. Renaming one side without the other leaves the
        // title or the WebInfo null there.
        Intent intent = new Intent(context, AppealWebActivity.class);
        intent.putExtra("bundle_key_title", title);
        intent.putExtra("WebViewBaseFragment.BUNDLE_KEY_WEB_INFO", info);
        return intent;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // フラグメントにイベントを横流しする
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // Returns true only when the container fragment implements OnKeyDownCallback and reports
        // that it handled the key. Otherwise the activity's default handling runs, for example
        // Back closing the screen.
        if (fragment instanceof OnKeyDownCallback && ((OnKeyDownCallback) fragment).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
