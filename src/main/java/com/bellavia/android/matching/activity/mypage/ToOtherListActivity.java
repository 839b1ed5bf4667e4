/*
 * Footprint list screen. It sets up the toolbar and title, adds ToOtherListFragment on first
 * creation, and replaces the default close animation with a slide to the right.
 */
package com.bellavia.android.matching.activity.mypage;

import android.os.Bundle;

import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.fragment.my_history.ToOtherListFragment;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.omiai_jp.R;

/**
 * 足あとリスト画面
 */
public class ToOtherListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        // ツールバー
        ActionBarUtils.initializeWithCustomBackButton(this);
        setTitle(getString(R.string.ToOtherTitle));
        // 画面
        if (null == savedInstanceState) {
            // Runs only when not restoring, since a recreated activity already gets the fragment
            // back from the FragmentManager.
            getSupportFragmentManager().beginTransaction().add(R.id.container, new ToOtherListFragment()).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Calling finish() here sends Up through the overridden exit transition.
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
