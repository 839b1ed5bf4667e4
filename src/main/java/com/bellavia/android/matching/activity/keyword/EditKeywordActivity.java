/*
 * Hosts EditKeywordFragment for creating or editing a tag, and lets that fragment intercept Up
 * navigation and key presses. Each override looks up the fragment in R.id.container. If the
 * fragment implements the matching callback and that callback returns true, handling stops there;
 * otherwise the activity's default handling runs.
 */
package com.bellavia.android.matching.activity.keyword;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.fragment.keyword.EditKeywordFragment;
import com.bellavia.android.matching.listener.OnKeyDownCallback;
import com.bellavia.android.matching.listener.OnSupportNavigateUpCallback;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.omiai_jp.R;

//タグの作成・編集画面
public class EditKeywordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        // ツールバー
        ActionBarUtils.initializeWithBackButton(this);
        setTitle(R.string.EditKeywordTitle);
        // 画面
        if (null == savedInstanceState) {
            // Skipped on recreation, because the restored FragmentManager already holds the
            // fragment and adding it again would duplicate it.
            getSupportFragmentManager().beginTransaction().add(R.id.container, new EditKeywordFragment()).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Fragment の処理がある場合は除外
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (null != fragment) {
            if (fragment instanceof OnSupportNavigateUpCallback) {
                // A true result means the fragment has consumed Up, so the activity is not
                // finished.
                if (((OnSupportNavigateUpCallback)fragment).onSupportNavigateUp()) {
                    return true;
                }
            }
        }
        // finish() comes before super so that Up uses the slide-out exit transition.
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
     * コンテントに処理を転送
     *
     * @param keyCode keyCode
     * @param event 　event
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // instanceof is false for a null fragment, so when the container is empty the key goes
        // straight to super.
        if (fragment instanceof OnKeyDownCallback) {
            OnKeyDownCallback task =(OnKeyDownCallback)fragment;
            if (task.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        // Keys the fragment does not consume, including back, fall through to the default
        // handling.
        return super.onKeyDown(keyCode, event);
    }
}
