/*
 * Hosts the radio-button condition screen. One of three intent factories packs the title id,
 * option list and current selection into extras, and may add free-input or substitute data.
 * onCreate unpacks these into a new SearchConditionSettingRadioButtonFragment. finish hands that
 * fragment's result bundle back to the caller. The fragment is built only on a first launch; after
 * recreation the one already in the container is looked up again, so finish talks to the live
 * instance.
 */
package com.bellavia.android.matching.activity.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.fragment.search.SearchConditionSettingRadioButtonFragment;
import com.bellavia.android.matching.listener.GetConditionDataCallback;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.spmodel.entity.PairListInfo;
import com.omiai_jp.R;

import java.util.HashMap;

public class SearchConditionSettingRadioButtonActivity extends BaseActivity {


    /**
     * The fragment in R.id.container, set on both first creation and recreation. finish asks it
     * for the result bundle.
     */
    private Fragment currentFragment;


    // ラジオボタンのみ設定画面
    public static Intent createIntent(Context context, int titleId, PairListInfo radioButtonMap, int currentItem) {
        // Leaves the free-input and substitute keys unset, so onCreate reads null text, false for
        // hasFreeInput and a null substitute map.
        Intent intent = new Intent(context, SearchConditionSettingRadioButtonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_key_title_id", titleId);
        bundle.putSerializable("bundle_key_radio_button_map", radioButtonMap);
        bundle.putInt("bundle_key_current_item", currentItem);
        intent.putExtras(bundle);
        return intent;
    }

    // ラジオボタンと選択肢候補設定画面
    public static Intent createSubstituteIntent(Context context, int titleId, PairListInfo radioButtonMap, int currentItem, HashMap<String, String> nonAskSubstituteMap) {
        // Adds the substitute map but no free-input keys, so the fragment gets null text and
        // hasFreeInput false.
        Intent intent = new Intent(context, SearchConditionSettingRadioButtonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_key_title_id", titleId);
        bundle.putSerializable("bundle_key_radio_button_map", radioButtonMap);
        bundle.putInt("bundle_key_current_item", currentItem);
        bundle.putSerializable("bundle_key_non_ask_substitute_map", nonAskSubstituteMap);
        intent.putExtras(bundle);
        return intent;
    }

    // ラジオボタンとフリー入力設定画面
    public static Intent createIntent(Context context, int titleId, PairListInfo radioButtonMap, int currentItem, String freeInputText, HashMap<String, String> nonAskSubstituteMap) {
        Intent intent = new Intent(context, SearchConditionSettingRadioButtonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_key_title_id", titleId);
        bundle.putSerializable("bundle_key_radio_button_map", radioButtonMap);
        bundle.putInt("bundle_key_current_item", currentItem);
        bundle.putString("bundle_key_free_input_text", freeInputText);
        // Only this factory sets the flag; with the other two it is absent and onCreate falls back
        // to false.
        bundle.putBoolean("bundle_key_has_free_input", true);
        bundle.putSerializable("bundle_key_non_ask_substitute_map", nonAskSubstituteMap);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple);
        ActionBarUtils.initializeWithBackButton(this);

        final Intent intent = getIntent();
        // A missing int extra defaults to 0, so a caller that skips it gets title id 0 and current
        // item 0.
        final int titleId = intent.getIntExtra("bundle_key_title_id", 0);
        final PairListInfo radioButtonMap = (PairListInfo) intent.getSerializableExtra("bundle_key_radio_button_map");
        final int currentItem = intent.getIntExtra("bundle_key_current_item", 0);
        final String freeInputText = intent.getStringExtra("bundle_key_free_input_text");
        final boolean hasFreeInput = intent.getBooleanExtra("bundle_key_has_free_input", false);
        // Unchecked cast of the extra; the result is null when the intent came from the plain
        // createIntent, which never puts this key.
        final HashMap<String, String> nonAskSubstituteMap = (HashMap<String, String>) intent.getSerializableExtra("bundle_key_non_ask_substitute_map");

        // The action bar always shows this one fixed title; titleId only reaches the fragment.
        setTitle(R.string.SearchConditionIndividualHeaderTitle);
        // On recreation the fragment manager restores the old fragment itself, and adding another
        // here would put a second copy in the container.
        if (savedInstanceState == null) {
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            currentFragment = SearchConditionSettingRadioButtonFragment.newInstance(titleId, radioButtonMap, currentItem, freeInputText, hasFreeInput, nonAskSubstituteMap);
            fragmentTransaction.add(R.id.container, currentFragment);
            fragmentTransaction.commit();
        } else {
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish sets the fragment's result first; the super call then runs the default up
        // handling.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void finish() {
        // Only a fragment implementing GetConditionDataCallback yields data; otherwise no result
        // is set and the caller gets the default canceled code.
        if (currentFragment instanceof GetConditionDataCallback) {
            final Bundle resultData = ((GetConditionDataCallback) currentFragment).getResultData();

            final Intent resultIntent = new Intent();
            resultIntent.putExtras(resultData);
            // Set before super.finish so it is what the caller receives. Up navigation also calls
            // finish, so leaving by the arrow returns the data too.
            setResult(Activity.RESULT_OK, resultIntent);
        }
        super.finish();
        // Called after super.finish so the slide-out replaces the default exit animation.
        ActivityTransitionUtils.overrideSlideExitToRightTransition(this);
    }

}
