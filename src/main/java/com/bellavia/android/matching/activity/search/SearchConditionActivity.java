/*
 * Search condition screen: it shows a back button and the SearchConditionTitle, adds a new
 * SearchConditionFragment on a fresh start only, and closes with a slide-to-right animation
 * whether it is left by the up button or by finish.
 */
package com.bellavia.android.matching.activity.search;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.fragment.search.SearchConditionFragment;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.omiai_jp.R;

public class SearchConditionActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_simple);
    ActionBarUtils.initializeWithBackButton(this);
    setTitle(R.string.SearchConditionTitle);

    if (savedInstanceState == null) {
      Fragment fragment = SearchConditionFragment.newInstance();
      getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }
  }

  @Override
  public boolean onSupportNavigateUp() {
    // Calling finish routes the up action through the override below, so the slide exit is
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
