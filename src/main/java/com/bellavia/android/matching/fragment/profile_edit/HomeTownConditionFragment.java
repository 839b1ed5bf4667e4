/*
 * Edits a list of hometown search conditions, each a country key paired by index with a list of
 * area keys, and shows one row per country with its area names below. The data comes in as a
 * HomeTownData argument, or from the saved state after recreation, and is edited in place. The
 * footer button opens the setting activity with request code 1 to add an entry. A row's update
 * click opens it with request code 2, and a row's delete click removes the entry directly.
 * onActivityResult merges the returned entry and rebuilds the row texts, and the hosting activity
 * reads the edited data through getResultData.
 */
package com.bellavia.android.matching.fragment.profile_edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bellavia.android.matching.activity.profile_edit.HomeTownConditionActivity;
import com.bellavia.android.matching.activity.profile_edit.HomeTownConditionSettingActivity;
import com.bellavia.android.matching.adapter.profile_edit.CanDeleteListAdapter;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.android.matching.widget.common.button.CommonTextButton;
import com.bellavia.spmodel.entity.MasterInfo;
import com.bellavia.spmodel.provider.LoginManager;
import com.omiai_jp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 出身地条件切り替え画面
 */
public class HomeTownConditionFragment extends AbsCompatibilityFragment
        implements HomeTownConditionActivity.GetResultDataCallback {

    private static final String TAG = HomeTownConditionFragment.class.getSimpleName();

    /**
     * Position of the entry being edited, set on update click and read when the request code 2
     * result arrives; it is saved in the instance state because that result can come back after
     * the fragment has been recreated.
     */
    private int updateIndex;

    private CommonTextButton addButton;

    private LayoutInflater inflater;

    /**
     * 出身地のデータ
     */
    private HomeTownData homeTownData;

    /**
     * アダプターにセットするデータ
     */
    private ArrayList<String> adapterDataList;

    private CanDeleteListAdapter adapter;

    public static HomeTownConditionFragment newInstance(HomeTownData homeTownData) {
        HomeTownConditionFragment fragment = new HomeTownConditionFragment();
        Bundle args = new Bundle();
        args.putSerializable("bundle_search_condition_info", homeTownData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        homeTownData = (HomeTownData) getArguments().getSerializable("bundle_search_condition_info");
        // A saved copy wins over the argument, so additions and deletions made before recreation
        // are kept.
        if (savedInstanceState != null) {
            homeTownData = (HomeTownData) savedInstanceState.getSerializable("bundle_last_disp_search_condition_info");
            updateIndex = savedInstanceState.getInt("bundle_update_index");
        }

        adapterDataList = createAdapterDataList(homeTownData);
        adapter = new CanDeleteListAdapter(getActivity(), adapterDataList);

        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_free_input_condition, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = (ListView)view.findViewById(R.id.listView);
        listView.setDivider(null);

        TextView headerText = (TextView) view.findViewById(R.id.text_header_title);
        headerText.setText("｜" + getResources().getString(R.string.CommonProfileHometown));

        View footerLayout = inflater.inflate(R.layout.list_view_footer_home_town_condition, null, false);
        addButton = (CommonTextButton) footerLayout.findViewById(R.id.button_add);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), HomeTownConditionSettingActivity.class);
                // Request code 1 marks an add, and onActivityResult appends the returned entry.
                startActivityForResult(i, 1);
            }
        });

        // The list may already hold 10 entries when the screen opens or is restored.
        if (adapterDataList.size() >= 10) {
            addButton.setEnabled(false);
        }

        listView.addFooterView(footerLayout);

        adapter.setOnDeleteClickListener(new CanDeleteListAdapter.OnDeleteClickListener() {
            @Override
            public void OnDeleteClick(String str) {

                // Checked before the removal: a full list of 10 drops to 9, so the add button is
                // enabled again.
                if (adapterDataList.size() >= 10) {
                    addButton.setEnabled(true);
                }
                // The index of the first row text equal to the clicked one is used for both
                // parallel lists, which keeps countries and areas paired; if two rows show the
                // same text, the first is removed.
                int index = adapterDataList.indexOf(str);
                adapterDataList.remove(str);
                // アダプタのデータを見て、削除を実施する。
                homeTownData.homeTownList.remove(index);
                homeTownData.homeTownAreaList.remove(index);
                adapter.notifyDataSetChanged();
            }
        });

        adapter.setOnUpdateClickListener(new CanDeleteListAdapter.OnUpdateClickListener() {
            @Override
            public void OnUpdateClick(String str) {

                // Row text is mapped back to its entry index, the first match when texts repeat.
                // The entry's current country and areas are passed to the setting screen as its
                // starting state.
                updateIndex = adapterDataList.indexOf(str);

                String homeTown = homeTownData.homeTownList.get(updateIndex);
                List<String> homeTownAreaList = homeTownData.homeTownAreaList.get(updateIndex);

                Intent intent = HomeTownConditionSettingActivity.createIntent(getActivity(),
                        homeTown, homeTownAreaList);
                startActivityForResult(intent, 2);
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        outState.putSerializable(
                "bundle_last_disp_search_condition_info", homeTownData
        );
        outState.putInt("bundle_update_index", updateIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * 設定画面でのresult受け取り処理
     *
     * RESULT_OK以外の場合は、なにもしない。
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // The setting screen returns one entry under this key, and both request codes read it
        // before branching.
        HomeTownConditionSettingFragment.AHomeTownData aHomeTownData =
                (HomeTownConditionSettingFragment.AHomeTownData)data.getExtras().getSerializable("bundle_result_data");

        if (requestCode == 1) {

            // An add whose country was left unselected (null) is ignored, so no entry is added
            // without a country.
            if (aHomeTownData.homeTown != null) {

                homeTownData.homeTownList.add(aHomeTownData.homeTown);
                homeTownData.homeTownAreaList.add(aHomeTownData.homeTownArea);
                adapterDataList = createAdapterDataList(homeTownData);
                adapter.refreshData(adapterDataList);
                adapter.notifyDataSetChanged();

                // Ten entries is the limit: reaching it disables the add button until a delete
                // frees a slot.
                if (adapterDataList.size() >= 10) {
                    addButton.setEnabled(false);
                }
            }
        }

        if (requestCode == 2) {
            // 更新
            homeTownData.homeTownList.remove(updateIndex);
            homeTownData.homeTownAreaList.remove(updateIndex);

            homeTownData.homeTownList.add(aHomeTownData.homeTown);
            homeTownData.homeTownAreaList.add(aHomeTownData.homeTownArea);

            adapterDataList = createAdapterDataList(homeTownData);
            adapter.refreshData(adapterDataList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public HomeTownData getResultData() {
        // Activityからのコールバックにより、データを返す。
        return homeTownData;
    }

    /**
     * 出身地の設定データからアダプターにセットするデータを生成する
     */
    private static ArrayList<String> createAdapterDataList(HomeTownData homeTownData) {

        MasterInfo masterInfo = LoginManager.getInstance().getMasterInfo();

        LogUtils.d(TAG, masterInfo.toString());

        List<String> homeTownList = homeTownData.homeTownList;
        ArrayList<List<String>> homeTownAreaList = homeTownData.homeTownAreaList;

        ArrayList<String> adapterDataList = new ArrayList<>();

        // idx walks homeTownAreaList in step with homeTownList, so both lists must have the same
        // length and order.
        int idx = 0;

        // 表示用のデータを生成する
        for (String homeTown : homeTownList) {

            // 国データを取得
            String data = masterInfo.getCountry(homeTown);

            // 地域データを取得
            List<String> homeTownAreas = homeTownAreaList.get(idx);

            // Area names are joined with '、' and the trailing separator is cut off. For example,
            // areas named P and Q under country name N give N, a line break, then P、Q. With no
            // areas, the string stays empty and the row shows only the country name.
            String areaStr = "";
            for (String area : homeTownAreas) {
                areaStr = areaStr + masterInfo.getArea(homeTown, area) + "、";
            }

            // 地域が設定されている場合は、改行して地域を連結する
            if (!StringUtils.isEmpty(areaStr)) {
                data = data + "\n" + areaStr.substring(0, areaStr.length() - 1);
            }

            // 設定した地域情報を格納する
            adapterDataList.add(data);

            idx++;
        }

        return adapterDataList;
    }


    /**
     * Holds two parallel lists: index i of homeTownList is a country key, and index i of
     * homeTownAreaList holds that country's area keys. Every add, update and delete changes both
     * lists at the same index. The class is Serializable so it can travel in the arguments and the
     * saved state.
     */
    public static class HomeTownData implements Serializable {
        /**
         * 国のリスト
         */
        public ArrayList<String> homeTownList;
        /**
         * 地域のリスト
         */
        public ArrayList<List<String>> homeTownAreaList;
    }
}
