/*
 * Shows the tweet photo example screen: it sets a title and a custom back button, adds a
 * TweetPhotoExampleFragment on a fresh start only, and closes with a slide-to-right animation from
 * both the up button and finish.
 */
package com.bellavia.android.matching.activity.profile_edit;

import android.os.Bundle;

import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.fragment.profile_edit.TweetPhotoExampleFragment;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.omiai_jp.R;

public class TweetPhotoExampleActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_common);
    ActionBarUtils.initializeWithCustomBackButton(this);
    setTitle(R.string.ProfileTweetPhotoExampleTitle);

    getIntent().getData();
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().add(R.id.container, new TweetPhotoExampleFragment()).commit();
    }
  }

  @Override
  public boolean onSupportNavigateUp() {
    // Finishing first routes the up action through the overridden finish, so the exit animation is
    // applied.
    finish();
    return super.onSupportNavigateUp();
  }

  @Override
  public void finish() {
    super.finish();

    ActivityTransitionUtils.overrideSlideExitToRightTransition(this);
  }
}
