/*
 * Attention board screen for free members. On creation it logs a screen view, styles the toolbar
 * subtitle and adds PickupMemberFragment. setSubTitle lets code that holds this activity show a
 * candidate count, and every resume sends a page analytics event. Leaving the screen slides it out
 * to the right.
 */
package com.bellavia.android.matching.activity.pickup;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils;
import com.bellavia.android.matching.fragment.pickup.PickupMemberFragment;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.spmodel.provider.LoggingActionProvider;
import com.omiai_jp.R;

import entity.constant.ScreenCode;

//注目度ボード画面（無料会員用）
public class PickupMemberActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged in onCreate, so it fires once per activity instance, recreations included. The
        // analytics event in onResume fires again on every return to the screen.
        new LoggingActionProvider().sendScreenViewLog(ScreenCode.PICKUP);
        setContentView(R.layout.activity_common);
        // ツールバー
        ActionBarUtils.initializeWithCustomBackButton(this);
        // This lookup works only after setContentView has inflated the layout that contains the
        // toolbar.
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        toolbar.setSubtitleTextAppearance(this, R.style.PickupToolbarSubtitleTextAppearance);
        toolbar.setSubtitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.GrayTextColor));
        // タイトル
        setTitle(R.string.PickupMemberTitle);
        // 画面
        if (null == savedInstanceState) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new PickupMemberFragment()).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * 戻るアニメーションを変更
     */
    @Override
    public void finish() {
        super.finish();
        ActivityTransitionUtils.overrideSlideExitToRightTransition(this);
    }

    /**
     * 候補者数をサブタイトルに設定
     */
    public void setSubTitle(int count) {
        // Does nothing when no support action bar is set. Otherwise the count fills the format
        // argument of PickupMemberSubtitle; for example, a count of 12 is inserted where the
        // resource places its argument.
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            String subTitle = getString(R.string.PickupMemberSubtitle, count);
            actionBar.setSubtitle(subTitle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        FirebaseAnalyticsUtils.AnalyticsPage.UserProfileDetailPickupPage.send(this);
    }
}
