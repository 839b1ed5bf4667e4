/*
 * Lets the user pick one country for a hometown condition and tick any of that country's areas,
 * editing a single AHomeTownData that the hosting activity reads through getResultData. onCreate
 * builds the country keys and their display names from master data and inserts a no-value label
 * first, so each display position is one more than its key index. Tapping the country row opens a
 * picker dialog. Its positive button sets or clears the country, empties the chosen areas and
 * rebuilds the area checkboxes through arrangeCheckBoxList. Checkbox clicks add or remove area
 * keys directly in the shared data object.
 */
package com.bellavia.android.matching.fragment.profile_edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.bellavia.android.matching.activity.profile_edit.HomeTownConditionSettingActivity;
import com.bellavia.android.matching.adapter.profile_edit.HomeTownConditionSettingListAdapter;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.dialog.PickerDialogFragment;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.spmodel.entity.MasterInfo;
import com.bellavia.spmodel.provider.LoginManager;
import com.omiai_jp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 出身地条件付きプロフィール検索設定画面
 */
public class HomeTownConditionSettingFragment extends AbsCompatibilityFragment implements HomeTownConditionSettingActivity.GetResultDataCallback, PickerDialogFragment.OnAlertDialogListener{

    /**
     * Country keys in map iteration order. stringList holds the matching display names, shifted by
     * one because of the leading no-value label.
     */
    ArrayList<String> keyList ;
    ArrayList<String> stringList;
    Map<String, String> checkBoxMap;

    /** DialogFragment表示処理コントローラ */
    private DialogFragmentController dialogFragmentController;

    private AHomeTownData aHomeTownData;

    /**
     * Latest state of the no-ask checkbox, reset to false whenever a new country is picked.
     */
    private boolean isNonAskChecked;

    private HomeTownConditionSettingListAdapter adapter;

    private View view;

    public static HomeTownConditionSettingFragment newInstance(final AHomeTownData aHomeTownData) {
        HomeTownConditionSettingFragment fragment = new HomeTownConditionSettingFragment();
        Bundle args = new Bundle();
        args.putSerializable("bundle_search_condition_info", aHomeTownData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the map's values in keyList order, so position i of the result names key i; a key
     * missing from the map yields null at that position.
     */
    public ArrayList<String> getListValue(Map<String, String> map, ArrayList<String> keyList) {
        ArrayList<String> values = new ArrayList<>();
        for (int i = 0 ; i < keyList.size();i++) {
            values.add(map.get(keyList.get(i)));
        }
        return values;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MasterInfo masterInfo = LoginManager.getInstance().getMasterInfo();
        LogUtils.d("onCreate", "MasterInfo:" + masterInfo.toString());
        aHomeTownData = new AHomeTownData();
        if (getArguments() != null) {
            aHomeTownData = (AHomeTownData) getArguments().getSerializable("bundle_search_condition_info");
            // Without a country, a fresh object replaces the argument, so the area list starts
            // empty and non-null and no stale areas carry over.
            if (aHomeTownData == null || aHomeTownData.homeTown == null) {
                aHomeTownData = new AHomeTownData();
            }
        }


        checkBoxMap = masterInfo.getCountryPairList().getMap();
        keyList = new ArrayList<>(checkBoxMap.keySet());
        stringList = getListValue(checkBoxMap, keyList);
        // 先頭に未選択の場合を追加する
        stringList.add(0, getString(R.string.SearchConditionListNoValue));
        dialogFragmentController = new DialogFragmentController(getChildFragmentManager());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_town_condition_setting, null);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        initListView();
        if (aHomeTownData != null && !StringUtils.isEmpty(aHomeTownData.homeTown)) {
            // すでに国選択済みであれば、現在の項目を更新する。
            setCurrentCountry();
        }
    }

    private void initListView() {
        ListView listView = (ListView)view.findViewById(R.id.listView);
        // Rows are registered in this order: header, country row, then the no-ask checkbox and the
        // area checkboxes.
        adapter = new HomeTownConditionSettingListAdapter(getActivity());
        giveCountryListItemInformation();
        arrangeCheckBoxList();
        listView.setAdapter(adapter);
    }

    private void setCurrentCountry() {
        // indexOf is shifted by one for the no-value label; a key not in the list gives -1 + 1 =
        // 0, which selects the no-value entry.
        int current = keyList.indexOf(aHomeTownData.homeTown) + 1;
        adapter.setCurrent(current);
        adapter.notifyDataSetChanged();

    }

    private void giveCountryListItemInformation() {
        adapter.setHeaderListItem();
        adapter.setCountryDataListItem(stringList.toArray(new String[stringList.size()]), new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                TextView countryText = (TextView) v.findViewById(R.id.item_country);
                CharSequence data = countryText.getText();
                // The picker's starting position is the shown label's position in stringList.
                int currentPosition = stringList.indexOf(data);

                PickerDialogFragment fragment = PickerDialogFragment.newInstance(
                        getString(R.string.HomeTownConditionSettingHeaderTitle),
                        stringList.toArray(new String[stringList.size()]),
                        currentPosition);
                dialogFragmentController.show(fragment, "tag_hometown_condition_setting");
            }
        });
    }

    private void arrangeCheckBoxList() {

        // The no-ask row starts unchecked each time the checkbox rows are built.
        adapter.setCheckBoxNoAskListItem(false, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                CheckBox checkBoxView = (CheckBox) v.findViewById(R.id.item_check_box);

                isNonAskChecked = checkBoxView.isChecked();

                if (isNonAskChecked) {
                    //非表示をチェックした場合、その下は全てチェック外し状態にする
                    aHomeTownData.homeTownArea = new ArrayList<>();
                }
                adapter.notifyDataSetChanged();
            }
        });


        // Area rows exist only once a country is chosen. Their keys and names come from that
        // country's master area map, in locals that hide the country-level fields of the same
        // names.
        if (aHomeTownData.homeTown != null) {

            Map<String, String> checkBoxMap =
                    LoginManager.getInstance().getMasterInfo().getAreaPairList(aHomeTownData.homeTown).getMap();
            final ArrayList<String> keyList = new ArrayList<>(checkBoxMap.keySet());
            final ArrayList<String> stringList = getListValue(checkBoxMap ,keyList);
            boolean checkedState = false;
            for (int i = 0; i < keyList.size(); i++) {
                // An area is checked when its key is among the saved area keys; with no saved
                // areas, every box starts unchecked.
                if (!aHomeTownData.homeTownArea.isEmpty()) {
                    checkedState = false;
                    for (int j = 0; j < aHomeTownData.homeTownArea.size(); j++) {
                        // 保存している項目と同じだったらチェック状態にする
                        if (aHomeTownData.homeTownArea.get(j).equals(keyList.get(i))) {
                            checkedState = true;
                        }
                    }
                }
                adapter.setCheckBoxListItem(stringList.get(i), new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        CheckBox checkBoxView = (CheckBox) v;
                        // The clicked box is mapped back to its area key through its label, so the
                        // key that is added or removed follows the row's display name.
                        int i = stringList.indexOf(checkBoxView.getText());
                        if (checkBoxView.isChecked()) {
                            aHomeTownData.homeTownArea.add(keyList.get(i));
                        } else {
                            aHomeTownData.homeTownArea.remove(keyList.get(i));
                        }
                    }
                }, checkedState);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog controller's calls follow the fragment's resume, pause and destroy.
        dialogFragmentController.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        dialogFragmentController.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dialogFragmentController.onDestroy();
    }



    @Override
    public AHomeTownData getResultData() {
        // Activityのcallbackを介して、データを返す
        return aHomeTownData;
    }

    @Override
    public void onClickPositiveButton(final PickerDialogFragment pickerDialogFragment) {

        // Picker position 0 is the no-value label. For example, position 3 becomes key index 2,
        // while 0 becomes -1 and clears the country.
        int index = pickerDialogFragment.getValue();

        adapter.setCurrent(index);

        index = index - 1;

        if (index >= 0) {
            aHomeTownData.homeTown = keyList.get(index);
        } else {
            // 未選択の時、
            aHomeTownData.homeTown = null;
        }

        // The areas belonged to the previous country, so they are cleared, and both the no-ask row
        // and all area rows are removed before arrangeCheckBoxList rebuilds them for the new
        // choice.
        aHomeTownData.homeTownArea = new ArrayList<>();
        adapter.removeCheckBoxNoAskListItem();
        adapter.removeAllCheckBoxListItem();
        isNonAskChecked = false;
        arrangeCheckBoxList();
        adapter.notifyDataSetChanged();

        pickerDialogFragment.dismiss();

    }

    @Override
    public void onCancel(final PickerDialogFragment pickerDialogFragment) {

    }

    @Override
    public void onDismiss(final PickerDialogFragment pickerDialogFragment) {

    }


    /**
     * One hometown entry: a country key, null when unselected, and the area keys ticked under it,
     * empty by default. The list screen reads it from the result extras and uses it as one row.
     */
    public static class AHomeTownData implements Serializable {
        public String homeTown = null;
        public List<String> homeTownArea = new ArrayList<>();
    }

}
