/*
 * Edits one search condition as a set of checkboxes. Each of the three factories writes a growing
 * set of bundle extras under literal string keys; onCreate reads them all back, using 0, false or
 * null for any key a factory did not write, and passes them to
 * SearchConditionSettingCheckBoxFragment. The hosted fragment is kept in currentFragment, so
 * finish can take the edited selection from it and return it to the caller as a RESULT_OK result.
 */
package com.bellavia.android.matching.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.fragment.search.SearchConditionSettingCheckBoxFragment;
import com.bellavia.android.matching.listener.GetConditionDataCallback;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.spmodel.entity.PairListInfo;
import com.omiai_jp.R;

import java.util.ArrayList;

public class SearchConditionSettingCheckBoxActivity extends BaseActivity {

  /**
   * The fragment that finish queries for result data. It is set on a fresh start and looked up
   * again from the container after recreation.
   */
  private Fragment currentFragment;

  /**
   * Writes only the title, entries, checked items and limit, so onCreate reads both non-register
   * flags and hasFreeInput as false, and reads the free input text as null.
   */
  public static Intent createIntentNonRegister(Context context, int titleId, PairListInfo checkBoxEntryList, ArrayList<String> checkedItems,
                                               int restrictionCount) {
    Intent intent = new Intent(context, SearchConditionSettingCheckBoxActivity.class);

    Bundle bundle = new Bundle();
    // SearchConditionSettingCheckBoxFragment
    bundle.putInt("bundle_key_title_id", titleId);
    bundle.putSerializable("bundle_key_check_box_map", checkBoxEntryList);
    bundle.putStringArrayList("bundle_key_checked_list", checkedItems);
    bundle.putInt("bundle_key_restriction_size", restrictionCount);
    intent.putExtras(bundle);

    return intent;
  }

  /**
   * Adds the two non-register flags but no free-input keys, so hasFreeInput and hideNonAsk read as
   * false and the free input text reads as null.
   */
  public static Intent createIntentNonFreeInput(Context context, int titleId, PairListInfo checkBoxEntryList, ArrayList<String> checkedItems, int restrictionCount, boolean isNonRegister, boolean isNonRegisterChecked) {
    Intent intent = new Intent(context, SearchConditionSettingCheckBoxActivity.class);

    Bundle bundle = new Bundle();
    // SearchConditionSettingCheckBoxFragment
    bundle.putInt("bundle_key_title_id", titleId);
    bundle.putSerializable("bundle_key_check_box_map", checkBoxEntryList);
    bundle.putStringArrayList("bundle_key_checked_list", checkedItems);
    bundle.putInt("bundle_key_restriction_size", restrictionCount);
    bundle.putBoolean("bundle_key_non_register", isNonRegister);
    bundle.putBoolean("bundle_key_non_register_checked", isNonRegisterChecked);
    intent.putExtras(bundle);

    return intent;
  }

  /**
   * Writes every key that onCreate reads.
   */
  public static Intent createIntent(Context context, int titleId, PairListInfo checkBoxEntryList, ArrayList<String> checkedItems, int restrictionCount, boolean isNonRegister, boolean isNonRegisterChecked, String freeInput, boolean hasFreeInput, boolean hideNonAsk) {
    Intent intent = new Intent(context, SearchConditionSettingCheckBoxActivity.class);

    Bundle bundle = new Bundle();
    // SearchConditionSettingCheckBoxFragment
    bundle.putInt("bundle_key_title_id", titleId);
    bundle.putSerializable("bundle_key_check_box_map", checkBoxEntryList);
    bundle.putStringArrayList("bundle_key_checked_list", checkedItems);
    bundle.putInt("bundle_key_restriction_size", restrictionCount);
    bundle.putBoolean("bundle_key_non_register", isNonRegister);
    bundle.putBoolean("bundle_key_non_register_checked", isNonRegisterChecked);
    bundle.putString("bundle_key_free_input_text", freeInput);
    bundle.putBoolean("bundle_key_has_free_input", hasFreeInput);
    bundle.putBoolean("bundle_key_hide_non_ask", hideNonAsk);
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
    // The keys here must match the literals in the factories exactly; a mismatch silently yields
    // the default values instead of an error.
    int titleId = intent.getIntExtra("bundle_key_title_id", 0);
    PairListInfo checkBoxEntryList = (PairListInfo) intent.getSerializableExtra("bundle_key_check_box_map");
    ArrayList<String> checkedItems = intent.getStringArrayListExtra("bundle_key_checked_list");
    // The limit comes from the caller's restrictionCount; when the key is missing it reads as 0.
    int restrictionCount = intent.getIntExtra("bundle_key_restriction_size", 0);
    boolean nonRegister = intent.getBooleanExtra("bundle_key_non_register", false);
    boolean nonRegisterChecked = intent.getBooleanExtra("bundle_key_non_register_checked", false);
    String freeInput = intent.getStringExtra("bundle_key_free_input_text");
    boolean hasFreeInput = intent.getBooleanExtra("bundle_key_has_free_input", false);
    boolean hideNonAsk = intent.getBooleanExtra("bundle_key_hide_non_ask", false);
    if (savedInstanceState == null) {
      FragmentManager fm = getSupportFragmentManager();
      FragmentTransaction ft = fm.beginTransaction();
      currentFragment = SearchConditionSettingCheckBoxFragment.newInstance(titleId, checkBoxEntryList, checkedItems, restrictionCount, nonRegister, nonRegisterChecked, freeInput, hasFreeInput, hideNonAsk);
      ft.add(R.id.container, currentFragment);
      ft.commit();
    } else {
      // After recreation, the restored fragment is fetched back from the container, so finish can
      // still read its result.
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
    // setResult must come before super.finish, or the caller does not receive the data. If the
    // fragment does not implement GetConditionDataCallback, no result is set and the caller gets
    // the activity's default result.
    if (currentFragment instanceof GetConditionDataCallback) {
      Bundle bundle = ((GetConditionDataCallback) currentFragment).getResultData();
      Intent intent = new Intent();
      intent.putExtras(bundle);
      setResult(RESULT_OK, intent);
    }
    super.finish();
    // Runs after super.finish, so the slide animation replaces the default exit transition.
    ActivityTransitionUtils.overrideSlideExitToRightTransition(this);
  }
}
