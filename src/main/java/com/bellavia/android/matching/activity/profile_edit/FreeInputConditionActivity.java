/*
 * Hosts a free-text, multi-entry editor for profile items. createIntent packs the title id, the
 * hint id and the current entries into one FreeInputConditionInfo extra; onCreate passes it to
 * FreeInputConditionFragment on first creation. finish() collects the fragment's string list
 * through GetResultDataCallback and returns it as the bundle_result_data extra with RESULT_OK.
 */
package com.bellavia.android.matching.activity.profile_edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.fragment.profile_edit.FreeInputConditionFragment;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.omiai_jp.R;

import java.util.ArrayList;

/**
 * ルックス・プロフィールのプルダウンリストを持っている項目編集用アクティビティ（マルチ入力）
 * その他
 */
public class FreeInputConditionActivity extends BaseActivity {
    /**
     * ピッカーデータ取り出し用コールバック
     */
    public interface GetResultDataCallback {
        /**
         * Implemented by the hosted fragment; supplies the entries that finish() sends back to the
         * caller.
         */
        ArrayList<String> getResultData();
    }

    /**
     * Needed by finish() to fetch the result; it is assigned in both branches of onCreate so that
     * it stays valid after recreation.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple);
        ActionBarUtils.initializeWithBackButton(this);

        // The title is a fixed resource; the titleId packed by createIntent reaches only the
        // fragment.
        setTitle(R.string.CommonNaviLeftButtonTitle);
        if (savedInstanceState == null) {
            // The extra is read only on first creation, because after recreation the restored
            // fragment is reused instead of being rebuilt.
            Intent intent = getIntent();
            FreeInputConditionFragment.FreeInputConditionInfo freeInputConditionInfo = (FreeInputConditionFragment.FreeInputConditionInfo) intent.getSerializableExtra("bundle_free_input_condition_info");
            currentFragment = FreeInputConditionFragment.newInstance(freeInputConditionInfo);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, currentFragment)
                    .commit();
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
        if (currentFragment instanceof GetResultDataCallback) {
            // Sent back as a string array list under bundle_result_data, which is the key the
            // caller must read.
            ArrayList<String> dataMap = ((GetResultDataCallback) currentFragment).getResultData();
            Intent intent = new Intent();
            intent.putStringArrayListExtra("bundle_result_data", dataMap);
            setResult(RESULT_OK, intent);
        }

        super.finish();
        ActivityTransitionUtils.overrideSlideExitToRightTransition(this);
    }

    /**
     * フリー入力条件選択画面に遷移するためのIntentを生成
     * 　intentにバンドルデータを追加する。
     *
     * @param context
     * @param titleId タイトル
     * @return
     */
    public static Intent createIntent(Context context, int titleId, int hintId, ArrayList<String> dispData) {
        Intent intent = new Intent(context, FreeInputConditionActivity.class);

        FreeInputConditionFragment.FreeInputConditionInfo freeInputConditionInfo = new FreeInputConditionFragment.FreeInputConditionInfo();
        freeInputConditionInfo.titleId = titleId;
        freeInputConditionInfo.hintId = hintId;
        freeInputConditionInfo.dispDataList = dispData;

        // The key must match the one that onCreate reads, or the fragment receives null.
        intent.putExtra("bundle_free_input_condition_info", freeInputConditionInfo);
        return intent;
    }
}
