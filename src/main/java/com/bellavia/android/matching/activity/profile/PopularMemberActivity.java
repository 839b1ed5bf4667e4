/*
 * Hosts the popular-member fragment under a toolbar with a back button. The screen slides out to
 * the right when it closes. It logs a page view to Firebase Analytics on each resume.
 */
package com.bellavia.android.matching.activity.profile;

import android.os.Bundle;
import android.view.View;

import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils;
import com.bellavia.android.matching.fragment.profile_edit.PopularMemberFragment;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.omiai_jp.R;

/**
 * 人気のある会員
 */
public class PopularMemberActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile_detail);

        ActionBarUtils.initializeWithBackButton(this);

        // The toolbar menu is hidden but still takes up its space in the layout.
        findViewById(R.id.toolbarMenu).setVisibility(View.INVISIBLE);

        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation, which avoids stacking a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new PopularMemberFragment())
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
        // Runs after super.finish so the exit slides to the right.
        ActivityTransitionUtils.overrideSlideExitToRightTransition(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent in onResume, so coming back to this screen counts as another view.
        FirebaseAnalyticsUtils.AnalyticsPage.UserProfileDetailPopularPage.send(this);
    }

}
