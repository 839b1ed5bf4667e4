/*
 * Hosts the editor for one hometown entry and its selected areas. createIntent wraps the hometown
 * and its area list in an AHomeTownData extra, and onCreate passes it to
 * HomeTownConditionSettingFragment on first creation. finish() retrieves the edited AHomeTownData
 * through GetResultDataCallback and returns it under bundle_result_data with RESULT_OK.
 */
package com.bellavia.android.matching.activity.profile_edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.fragment.profile_edit.HomeTownConditionSettingFragment;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.omiai_jp.R;

import java.util.List;

/**
 * 募集条件編集のフリー入力部分（1個だけ）
 * 出身地編集用activity
 */
public class HomeTownConditionSettingActivity extends BaseActivity {
    /**
     * 募集データ取り出し用コールバック
     */
    public interface GetResultDataCallback {
        /**
         * Implemented by the hosted fragment; supplies the single edited hometown entry that
         * finish() returns.
         */
        HomeTownConditionSettingFragment.AHomeTownData getResultData();
    }

    /**
     * Kept so finish() can reach the callback; it is looked up again from the container when the
     * activity is recreated.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple);
        ActionBarUtils.initializeWithBackButton(this);

        setTitle(R.string.CommonNaviLeftButtonTitle);

        // The extra is read on every creation but used only when the fragment is first created;
        // after recreation the restored fragment is reused.
        Intent intent = getIntent();
        HomeTownConditionSettingFragment.AHomeTownData aHomeTownData = (HomeTownConditionSettingFragment.AHomeTownData) intent.getSerializableExtra("bundle_search_condition_info");
        if (savedInstanceState == null) {
            currentFragment = HomeTownConditionSettingFragment.newInstance(aHomeTownData);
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
        // finish() is reached from both the up button and back navigation, so the result is
        // attached on either path.
        if (currentFragment instanceof GetResultDataCallback) {
            HomeTownConditionSettingFragment.AHomeTownData resultData = ((GetResultDataCallback) currentFragment).getResultData();
            Intent intent = new Intent();
            intent.putExtra("bundle_result_data", resultData);
            setResult(RESULT_OK, intent);
        }

        super.finish();
        ActivityTransitionUtils.overrideSlideExitToRightTransition(this);
    }

    /**
     * 編集画面に遷移するためのIntentを生成
     * 　intentにバンドルデータを追加する。
     *
     * @param context
     * @param needType 出身地
     * @param selectedList 出身地の地域リスト
     * @return
     */
    public static Intent createIntent(Context context, String needType, List<String> selectedList) {
        Intent intent = new Intent(context, HomeTownConditionSettingActivity.class);

        // The key below must match the one that onCreate reads, so the fragment receives this
        // data.
        HomeTownConditionSettingFragment.AHomeTownData aHomeTownData = new HomeTownConditionSettingFragment.AHomeTownData();
        aHomeTownData.homeTown = needType;
        aHomeTownData.homeTownArea = selectedList;
        intent.putExtra("bundle_search_condition_info", aHomeTownData);
        return intent;
    }
}
