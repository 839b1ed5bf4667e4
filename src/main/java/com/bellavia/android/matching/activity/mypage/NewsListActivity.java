/*
 * Shows the news list screen: onCreate sets a simple layout with a back-button toolbar and the
 * news title, then adds a NewsListFragment into its container. Pressing up goes through finish,
 * which also sets the slide-to-right exit transition.
 */
package com.bellavia.android.matching.activity.mypage;

import android.os.Bundle;

import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.fragment.mypage.NewsListFragment;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.omiai_jp.R;

// お知らせ一覧画面
public class NewsListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple);
        // ツールバー
        ActionBarUtils.initializeWithBackButton(this);
        setTitle(R.string.NewsTitle);
        // 画面
        if (null == savedInstanceState) {
            // Only on first creation; after recreation the fragment manager restores the fragment
            // itself, so adding it again would stack a duplicate.
            getSupportFragmentManager().beginTransaction().add(R.id.container, new NewsListFragment()).commit();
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
}
