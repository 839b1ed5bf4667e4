/*
 * Screen for changing the email address. It sets up the simple layout, the toolbar and the title,
 * adds EditEmailFragment on first creation, and closes with a slide-out-to-the-right transition
 * whether it is left by Up or by finish().
 */
package com.bellavia.android.matching.activity.mypage;

import android.os.Bundle;

import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.fragment.mypage.EditEmailFragment;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.omiai_jp.R;

// メールアドレス変更画面
public class EditEmailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple);
        // ツールバー
        ActionBarUtils.initializeWithCustomBackButton(this);
        setTitle(getString(R.string.EditEmailTitle));
        // 画面
        if (null == savedInstanceState) {
            // Skipped after recreation, when the FragmentManager restores the fragment by itself.
            getSupportFragmentManager().beginTransaction().add(R.id.container, new EditEmailFragment()).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Called before super so that Up gets the custom exit transition.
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
