/*
 * Provides the general picker screen for profile editing together with the PickerInfo model that
 * the picker screens share. Callers build an Intent with one of two createIntent overloads, which
 * wrap each current key in a PickerInfo over one shared PairListInfo; onCreate deserializes that
 * list and hands it, with the title id, to EditProfileDetailSettingPickerFragment. When the screen
 * closes, finish() asks the fragment for the edited list through GetResultDataCallback and returns
 * it with RESULT_OK.
 */
package com.bellavia.android.matching.activity.profile_edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.fragment.profile_edit.EditProfileDetailSettingPickerFragment;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.spmodel.entity.PairListInfo;
import com.omiai_jp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * プロフィール編集画面から呼び出すピッカー設定画面の汎用Activity
 */
public class EditProfileDetailPickerSettingActivity extends BaseActivity {
    //--- Static Table ---//

    /**
     * ピッカーに表示するデータの情報
     */
    public static class PickerInfo implements Serializable {
        /**
         * Filled from titleIdList in createIntent, one entry per key; it serves as the tab title
         * when several pickers are shown.
         */
        public int titleId;
        /**
         * Source of the picker's keys and labels; every index-based method below copies the map's
         * keySet or values into a list, so they rely on the map iterating in a stable order.
         */
        public PairListInfo pickerDrumData;
        /**
         * Selected key; may be null, in which case getCurrentData returns null and getCurrentIndex
         * returns -1.
         */
        public String currentKey;

        public PickerInfo(final int titleId, PairListInfo pickerDrumData, final String currentKey) {
            this.titleId = titleId;
            this.pickerDrumData = pickerDrumData;
            this.currentKey = currentKey;
        }

        /**
         * Converts the key to a picker position by copying the keys into a list: keys [a, b, c]
         * with currentKey b give 1, and a missing or null key gives -1.
         */
        public int getCurrentIndex() {
            final ArrayList<String> keyList = new ArrayList<String>(pickerDrumData.getMap().keySet());
            return keyList.indexOf(currentKey);
        }

        /**
         * Labels come in the same order as the keys, so index i here matches index i in
         * getCurrentIndex and setCurrentKey.
         */
        public ArrayList<String> getValues() {
            return new ArrayList<String>(pickerDrumData.getMap().values());
        }

        public String getCurrentData() {
            return currentKey != null ? pickerDrumData.getMap().get(currentKey) : null;
        }

        public String getCurrentKey() {
            return currentKey;
        }

        /**
         * Reverses getCurrentIndex: index 2 over keys [a, b, c] sets currentKey to c, and an index
         * outside 0 to size-1 throws IndexOutOfBoundsException.
         */
        public void setCurrentKey(int index) {
            final ArrayList<String> keyList = new ArrayList<String>(pickerDrumData.getMap().keySet());
            currentKey = keyList.get(index);
        }
    }

    /**
     * ピッカーデータ取り出し用コールバック
     */
    public interface GetResultDataCallback {
        ArrayList<PickerInfo> getResultData();
    }

    private static final String BUNDLE_KEY_TITLE_ID = "bundle_key_title_id";
    private static final String BUNDLE_KEY_PICKER_INFO = "bundle_key_picker_info";

    private Fragment currentFragment;

    /**
     * 遷移用Intent生成
     * ViewPagerがからまない場合はこっち
     *
     * @param context
     * @param titleId
     * @param pairListInfo ピッカーに表示させるデータ
     * @param currentKey 対象となる値の現在の選択値
     * @return
     */
    public static Intent createIntent(Context context, int titleId, PairListInfo pairListInfo, String currentKey) {
        // Single-picker case: one key, and the same id used both as the screen title and as the
        // only tab title.
        List<String> keyList = new ArrayList<>();
        keyList.add(currentKey);

        return createIntent(context, titleId, new int[]{titleId}, pairListInfo, keyList);
    }

    /**
     * 遷移用Intent生成
     * ViewPagerを使う場合はこっち
     *
     * @param context
     * @param titleId タイトルとして使う場合はこっち
     * @param titleIdList ViewPagerの場合のタブタイトル
     * @param pairListInfo ピッカーに表示させるデータ
     * @param keyList 対象となる値の現在の選択値
     * @return
     */
    public static Intent createIntent(Context context, int titleId, int[] titleIdList, PairListInfo pairListInfo, List<String> keyList) {

        ArrayList<PickerInfo> pickerInfoList = new ArrayList<>();

        // Each key gets its own PickerInfo, and all of them share one PairListInfo; titleIdList
        // needs at least keyList.size() entries or this throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyList.size(); i++) {
            PickerInfo pickerInfo = new PickerInfo(titleIdList[i], pairListInfo, keyList.get(i));
            pickerInfoList.add(pickerInfo);
        }

        Intent intent = new Intent(context, EditProfileDetailPickerSettingActivity.class);
        intent.putExtra(BUNDLE_KEY_TITLE_ID, titleId);
        intent.putExtra(BUNDLE_KEY_PICKER_INFO, pickerInfoList);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple);
        ActionBarUtils.initializeWithBackButton(this);

        Intent intent = getIntent();
        int titleId = intent.getIntExtra(BUNDLE_KEY_TITLE_ID, 0);
        // Unchecked cast of the serialized list that createIntent stored under the same key.
        ArrayList<PickerInfo> pairListInfoList = (ArrayList<PickerInfo>) intent.getSerializableExtra(BUNDLE_KEY_PICKER_INFO);

        setTitle(R.string.SearchConditionIndividualHeaderTitle);
        if (savedInstanceState == null) {
            currentFragment = EditProfileDetailSettingPickerFragment.newInstance(titleId, pairListInfoList);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, currentFragment);
            transaction.commit();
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
        // The up button and default back navigation both reach finish(), so the result is set in
        // one place; without a callback fragment, no result is set.
        if (currentFragment instanceof GetResultDataCallback) {
            ArrayList<PickerInfo> pickerInfoList = ((GetResultDataCallback) currentFragment).getResultData();
            Intent intent = new Intent();
            intent.putExtra(BUNDLE_KEY_PICKER_INFO, pickerInfoList);
            setResult(RESULT_OK, intent);
        }

        super.finish();
        ActivityTransitionUtils.overrideSlideExitToRightTransition(this);
    }
}
