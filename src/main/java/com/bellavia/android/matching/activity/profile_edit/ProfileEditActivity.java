/*
 * Hosts the my-page profile edit screen: it sets the common layout with a back button and title,
 * adds ProfileEditFragment on first creation, and closes through finish(), which applies the
 * slide-to-right exit transition.
 */
package com.bellavia.android.matching.activity.profile_edit;

import android.os.Bundle;

import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.fragment.profile_edit.ProfileEditFragment;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.omiai_jp.R;

/**
 * マイページのプロフィール編集ページ
 */
public class ProfileEditActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common);
        ActionBarUtils.initializeWithBackButton(this);

        setTitle(R.string.MypageEditProfileTitle);

        // Guards against adding a second fragment when the fragment manager has already restored
        // one after recreation.
        if(savedInstanceState == null){
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new ProfileEditFragment())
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
