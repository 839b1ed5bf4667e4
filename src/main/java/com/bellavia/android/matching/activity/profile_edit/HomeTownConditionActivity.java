/*
 * Hosts the editor for the hometown condition, which holds a list of hometowns and, for each one,
 * a list of areas. createIntent packs both lists into a HomeTownData extra; onCreate hands it to
 * HomeTownConditionFragment on first creation. finish() asks the fragment for its current
 * HomeTownData through GetResultDataCallback and returns it under bundle_result_data with
 * RESULT_OK.
 */
package com.bellavia.android.matching.activity.profile_edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.fragment.profile_edit.HomeTownConditionFragment;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.omiai_jp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 募集条件編集の中身
 * 出身地編集用activity
 */
public class HomeTownConditionActivity extends BaseActivity {
    /**
     * 募集データ取り出し用コールバック
     */
    public interface GetResultDataCallback {
        /**
         * Implemented by the hosted fragment; finish() uses it to read back the edited hometown
         * data.
         */
        HomeTownConditionFragment.HomeTownData getResultData();
    }

    /**
     * Reassigned from the container after recreation so that finish() can still reach the
     * fragment's callback.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple);
        ActionBarUtils.initializeWithBackButton(this);

        setTitle(R.string.CommonNaviLeftButtonTitle);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // Read only on first creation; the key must match the one written in createIntent.
            HomeTownConditionFragment.HomeTownData searchConditionInfo = (HomeTownConditionFragment.HomeTownData) intent.getSerializableExtra("bundle_search_condition_info");
            currentFragment = HomeTownConditionFragment.newInstance(searchConditionInfo);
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
        // If the held fragment lacks the callback, no result is set and the caller gets the
        // default RESULT_CANCELED.
        if (currentFragment instanceof GetResultDataCallback) {
            HomeTownConditionFragment.HomeTownData dataMap = ((GetResultDataCallback) currentFragment).getResultData();
            Intent intent = new Intent();
            intent.putExtra("bundle_result_data", dataMap);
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
     * @param requestTypeList 都道府県リスト
     * @return
     */
    public static Intent createIntent(Context context, ArrayList<String> requestTypeList, ArrayList<List<String>> needTypeList) {
        Intent intent = new Intent(context, HomeTownConditionActivity.class);

        // The two lists are stored as given; HomeTownData keeps the hometown list and the nested
        // area list side by side, the nested list holding one area list per hometown entry.
        HomeTownConditionFragment.HomeTownData homeTownFreeInfo = new HomeTownConditionFragment.HomeTownData();
        homeTownFreeInfo.homeTownList = requestTypeList;
        homeTownFreeInfo.homeTownAreaList = needTypeList;
        intent.putExtra("bundle_search_condition_info", homeTownFreeInfo);
        return intent;
    }
}
