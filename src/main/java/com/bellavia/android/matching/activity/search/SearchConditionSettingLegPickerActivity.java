/*
 * Edits one search condition as a begin/end range picked from a PairListInfo. createIntent writes
 * the title, the list, the two bounds and the non-register flags under literal keys; onCreate
 * reads them back (0, null or false when absent) and builds
 * SearchConditionSettingLegPickerFragment. On finish, if the hosted fragment implements
 * GetConditionDataCallback, its result bundle is returned as RESULT_OK before the slide-to-right
 * exit.
 */
package com.bellavia.android.matching.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.fragment.search.SearchConditionSettingLegPickerFragment;
import com.bellavia.android.matching.listener.GetConditionDataCallback;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.spmodel.entity.PairListInfo;
import com.omiai_jp.R;

public class SearchConditionSettingLegPickerActivity extends BaseActivity {

  private Fragment currentFragment;

  public static Intent createIntent(Context context, int titleId, PairListInfo pairListInfo, String beginValue, String endValue, boolean isNonRegister, boolean isNonRegisterChecked) {
    Intent intent = new Intent(context, SearchConditionSettingLegPickerActivity.class);

    Bundle bundle = new Bundle();
    // SearchConditionSettingLegPickerFragment
    bundle.putInt("bundle_key_title_id", titleId);
    // The picker's list goes under the same literal key name that the checkbox screen uses, and
    // onCreate reads it back with that key.
    bundle.putSerializable("bundle_key_check_box_map", pairListInfo);
    bundle.putString("bundle_key_begin_value", beginValue);
    bundle.putString("bundle_key_end_value", endValue);
    bundle.putBoolean("bundle_key_non_register", isNonRegister);
    bundle.putBoolean("bundle_key_non_register_checked", isNonRegisterChecked);
    intent.putExtras(bundle);

    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_simple);
    ActionBarUtils.initializeWithBackButton(this);
    setTitle(R.string.SearchConditionIndividualHeaderTitle);

    Intent intent = getIntent();
    int titleId = intent.getIntExtra("bundle_key_title_id", 0);
    PairListInfo pairListInfo = (PairListInfo) intent.getSerializableExtra("bundle_key_check_box_map");

    // Either bound may be null, for example when the caller passed null or never wrote the key. It
    // is handed to the fragment unchanged.
    String beginValue = intent.getStringExtra("bundle_key_begin_value");
    String endValue = intent.getStringExtra("bundle_key_end_value");

    boolean isNonRegister = intent.getBooleanExtra("bundle_key_non_register", false);
    boolean isNonRegisterChecked = intent.getBooleanExtra("bundle_key_non_register_checked", false);
    // Built and added only on a fresh start; otherwise the restored fragment is looked up again,
    // so finish always queries the fragment that is showing.
    if (savedInstanceState == null) {
      FragmentManager fm = getSupportFragmentManager();
      FragmentTransaction ft = fm.beginTransaction();
      currentFragment = SearchConditionSettingLegPickerFragment.newInstance(titleId, pairListInfo, beginValue, endValue, isNonRegister, isNonRegisterChecked);
      ft.add(R.id.container, currentFragment);
      ft.commit();
    } else {
      currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
    }
  }

  @Override
  public boolean onSupportNavigateUp() {
    finish();
    return super.onSupportNavigateUp();
  }

  @Override
  public void finish() {
    // The result is set before super.finish so that it reaches the caller. If the fragment does
    // not implement GetConditionDataCallback, no result is set.
    if (currentFragment instanceof GetConditionDataCallback) {
      Bundle bundle = ((GetConditionDataCallback) currentFragment).getResultData();
      Intent intent = new Intent();
      intent.putExtras(bundle);
      setResult(RESULT_OK, intent);
    }
    super.finish();
    // Applied after super.finish, so the slide-to-right animation replaces the default exit.
    ActivityTransitionUtils.overrideSlideExitToRightTransition(this);
  }
}
