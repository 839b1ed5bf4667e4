/*
 * Completion screen that offers to go on to the self-introduction input. Its two buttons either
 * open that input with a slide-in and finish, or just finish. Every exit goes through the
 * overridden finish(), which sets the slide-to-right exit transition after super.finish().
 */
package com.bellavia.android.matching.activity.profile_edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.activity.profileEdit.EditSelfIntroductionActivity;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.omiai_jp.R;

/**
 * プロフィール詳細の送信完了画面。自己紹介文が未登録のときに表示し、自己紹介文の入力へ案内する。
 * The caller closes its own screen when this one returns, whatever the result.
 */
public class EditProfileDetailSendCompleteActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        // The intent carries no extras; the screen needs no input.
        return new Intent(context, EditProfileDetailSendCompleteActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_detail_send_complete);
        ActionBarUtils.initializeWithBackButton(this);
        setTitle(R.string.edit_profile_detail_send_complete_title);

        // 自己紹介文の入力へ進む。この画面は閉じる
        findViewById(R.id.self_introduction_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The next screen is started before finish(), so this screen is replaced rather
                // than the flow returning to the caller.
                startActivity(new Intent(EditProfileDetailSendCompleteActivity.this, EditSelfIntroductionActivity.class));
                ActivityTransitionUtils.overrideSlideEnterFromRightTransition(EditProfileDetailSendCompleteActivity.this);
                // This goes through the overridden finish(), so the exit transition is set after
                // the enter transition above.
                finish();
            }
        });
        // あとで
        findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation closes the screen through the same finish() path as the buttons.
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * The slide-to-right exit transition is applied right after super.finish().
     */
    @Override
    public void finish() {
        super.finish();
        ActivityTransitionUtils.overrideSlideExitToRightTransition(this);
    }
}
