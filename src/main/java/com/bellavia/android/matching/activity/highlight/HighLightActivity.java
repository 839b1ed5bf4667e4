/*
 * Shows the highlight screen: the activity sets up its toolbar and title, then hosts
 * HighLightFragment in R.id.container. Analytics event parameters reach it as a JSON string.
 * createIntent serializes a HighLightEventParam under the extra key, and onCreate parses that
 * string back into an object and hands it to the fragment. Leaving the screen, by Up or by
 * finish(), uses a slide-out-to-the-right transition.
 */
package com.bellavia.android.matching.activity.highlight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils;
import com.bellavia.android.matching.fragment.highlight.HighLightFragment;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.util.GsonBuildUtils;
import com.omiai_jp.R;

/**
 * ハイライトページ
 */
public class HighLightActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        // ツールバー
        ActionBarUtils.initializeWithCustomBackButton(this);
        setTitle(R.string.HighlightTitle);
        // 画面
        if (null == savedInstanceState) {
            // This runs only on first creation, because after recreation the FragmentManager
            // restores the fragment itself and adding it again would stack a second copy. The
            // extra key must match the one written in createIntent.
            String eventParamJson = getIntent().getStringExtra("bundle_key_event_param");
            FirebaseAnalyticsUtils.HighLightEventParam eventParam = GsonBuildUtils.create().fromJson(eventParamJson, FirebaseAnalyticsUtils.HighLightEventParam.class);
            getSupportFragmentManager().beginTransaction().add(R.id.container, HighLightFragment.newInstance(eventParam)).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish() runs first so that Up also goes through the overridden exit transition below.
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

    public static Intent createIntent(Context context, FirebaseAnalyticsUtils.HighLightEventParam eventParam) {
        Intent intent = new Intent(context, HighLightActivity.class);
        String eventParamJson = GsonBuildUtils.create().toJson(eventParam);
        intent.putExtra("bundle_key_event_param", eventParamJson);
        return intent;
    }
}
