/*
 * Runs a two-level place picker for profile editing, in which the second picker's choices depend
 * on the key selected in the first. createIntent refills the second PickerInfo's drum data from
 * the master area list before putting the list into the Intent, and onCreate reads it back and
 * hands it to EditProfileDetailPlaceSettingPickerFragment. When the screen closes, finish() asks
 * the hosted fragment for the edited list through GetResultDataCallback and returns it with
 * RESULT_OK under the same key used for the input.
 */
package com.bellavia.android.matching.activity.profile_edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.fragment.profile_edit.EditProfileDetailPlaceSettingPickerFragment;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.spmodel.entity.MasterInfo;
import com.bellavia.spmodel.provider.LoginManager;
import com.omiai_jp.R;

import java.util.ArrayList;

/**
 * プロフィール編集画面から呼び出すピッカー設定画面の都道府県いずれか２つが必要な場合のActivity
 */
public class EditProfileDetailPickerPlaceSettingActivity extends BaseActivity {

    /**
     * ピッカーデータ取り出し用コールバック
     */
    public interface GetResultDataCallback {
        /**
         * Implemented by the hosted fragment; finish() calls it to collect the edited picker list
         * that goes back to the caller.
         */
        ArrayList<EditProfileDetailPickerSettingActivity.PickerInfo> getResultData();
    }

    private static final String BUNDLE_KEY_TITLE_ID = "bundle_key_title_id";
    private static final String BUNDLE_KEY_PICKER_INFO = "bundle_key_picker_info";

    /**
     * Kept so finish() can pull the result; after recreation it is looked up again from the
     * container, because the field itself is not saved.
     */
    private Fragment currentFragment;

    /**
     * 遷移用Intent生成
     *
     * @param context
     * @param titleId
     * @param pickerInfoList 都道府県と地方の分が入っているArrayList
     * @return
     */
    public static Intent createIntent(Context context, int titleId, ArrayList<EditProfileDetailPickerSettingActivity.PickerInfo> pickerInfoList) {
        Intent intent = new Intent(context, EditProfileDetailPickerPlaceSettingActivity.class);
        // The helper mutates and returns the same list, so the caller's PickerInfo at index 1 is
        // changed as well.
        pickerInfoList = getPickerInfoList(pickerInfoList);
        intent.putExtra(BUNDLE_KEY_TITLE_ID, titleId);
        intent.putExtra(BUNDLE_KEY_PICKER_INFO, pickerInfoList);
        return intent;
    }

    // 地方のピッカーの中身生成
    private static ArrayList<EditProfileDetailPickerSettingActivity.PickerInfo> getPickerInfoList(ArrayList<EditProfileDetailPickerSettingActivity.PickerInfo> pickerInfoList) {
        // 地方の配列作って突っ込む。
        final MasterInfo masterInfo = LoginManager.getInstance().getMasterInfo();
        // The list needs at least two entries: the current key of index 0 selects which area pairs
        // become the drum data of index 1, and a shorter list throws IndexOutOfBoundsException.
        pickerInfoList.get(1).pickerDrumData = masterInfo.getAreaPairList(pickerInfoList.get(0).getCurrentKey());
        return pickerInfoList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple);
        ActionBarUtils.initializeWithBackButton(this);

        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent; the value is only forwarded to the fragment,
        // while the action bar title below is a fixed string resource.
        int titleId = intent.getIntExtra(BUNDLE_KEY_TITLE_ID, 0);
        ArrayList<EditProfileDetailPickerSettingActivity.PickerInfo> pickerInfoList = (ArrayList<EditProfileDetailPickerSettingActivity.PickerInfo>) intent.getSerializableExtra(BUNDLE_KEY_PICKER_INFO);

        setTitle(R.string.SearchConditionIndividualHeaderTitle);
        if (savedInstanceState == null) {
            currentFragment = EditProfileDetailPlaceSettingPickerFragment.newInstance(titleId, pickerInfoList);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, currentFragment);
            transaction.commit();
        } else {
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routing the up button through finish() makes it set the result exactly as back
        // navigation does.
        finish();
        return super.onSupportNavigateUp();
    }


    @Override
    public void finish() {
        // If the held fragment does not implement the callback, no result is set and the caller
        // receives the platform default, RESULT_CANCELED.
        if (currentFragment instanceof GetResultDataCallback) {
            ArrayList<EditProfileDetailPickerSettingActivity.PickerInfo> dataList = ((GetResultDataCallback) currentFragment).getResultData();
            Intent intent = new Intent();
            intent.putExtra(BUNDLE_KEY_PICKER_INFO, dataList);
            setResult(RESULT_OK, intent);
        }

        super.finish();
        ActivityTransitionUtils.overrideSlideExitToRightTransition(this);
    }

}
