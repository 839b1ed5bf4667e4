/*
 * Terms screen shown as a two-level list. The activity sets up only the toolbar and title and, on
 * first creation, adds TermsFragment to R.id.container. Leaving through finish() slides the screen
 * out to the right.
 */
package com.bellavia.android.matching.activity.mypage;

import android.os.Bundle;

import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.fragment.mypage.TermsFragment;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.omiai_jp.R;

/**
 * 2階層タイプのリストUI画面
 */
public class HierarchicMenuActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        // ツールバー
        ActionBarUtils.initializeWithBackButton(this);
        setTitle(getString(R.string.TermTitle));
        // 画面
        if (null == savedInstanceState) {
            // Skipped on recreation, because the FragmentManager restores TermsFragment itself.
            getSupportFragmentManager().beginTransaction().add(R.id.container, new TermsFragment()).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish() runs before super so that Up also gets the slide-out transition.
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
}
