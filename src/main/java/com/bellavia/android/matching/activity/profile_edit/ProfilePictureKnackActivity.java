/*
 * Shows tips for registering a profile picture: it sets a simple layout with a back button and
 * title, adds ProfilePictureKnackFragment on first creation, and closes with the slide-to-right
 * exit transition.
 */
package com.bellavia.android.matching.activity.profile_edit;

import android.os.Bundle;

import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.fragment.profile_edit.ProfilePictureKnackFragment;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.omiai_jp.R;

/**
 * プロフィール画像を登録するためのコツを表示する画面
 */
public class ProfilePictureKnackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple);
        ActionBarUtils.initializeWithBackButton(this);

        setTitle(getString(R.string.ProfilePictureKnackTitle));

        // Only on first creation; after recreation the restored fragment is kept, so a duplicate
        // is not added.
        if(savedInstanceState == null){
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new ProfilePictureKnackFragment())
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void finish() {
        super.finish();
        ActivityTransitionUtils.overrideSlideExitToRightTransition(this);
    }

}
