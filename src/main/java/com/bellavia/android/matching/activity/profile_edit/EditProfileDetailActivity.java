/*
 * Hosts the basic profile information edit screen: onCreate sets a simple container layout with a
 * back button and title, then places EditProfileDetailFragment into R.id.container. The up button
 * calls finish(), so every close path ends with the slide-to-right exit transition.
 */
package com.bellavia.android.matching.activity.profile_edit;

import android.os.Bundle;

import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.fragment.profile_edit.EditProfileDetailFragment;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.omiai_jp.R;

/**
 * 基本情報編集Activity
 */
public class EditProfileDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple);
        ActionBarUtils.initializeWithBackButton(this);

        setTitle(R.string.ProfileEditDetailTitle);

        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // it, and adding again would stack a second copy in the container.
        if(savedInstanceState == null){
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new EditProfileDetailFragment())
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
