/*
 * Shows a titled range picker over an ordered key-to-label list, with a no-ask box and an optional
 * non-register box, and returns the chosen range as begin and end keys. onCreate builds
 * index-aligned keyList and stringList. onViewCreated hands the labels and initial positions to
 * the adapter, whose begin and end rows open a PickerDialogFragment through showPickerDialog. The
 * picked index comes back in onClickPositiveButton, where editingView says whether it sets begin
 * or end. The no-ask state is read back from the adapter in getResultData, while begin, end and
 * isNonRegisterChecked are fields of the fragment.
 */
package com.bellavia.android.matching.fragment.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.bellavia.android.matching.adapter.search.SearchConditionLegPickerListAdapter;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.dialog.PickerDialogFragment;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.listener.GetConditionDataCallback;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.spmodel.entity.PairListInfo;
import com.omiai_jp.R;

import java.util.ArrayList;

/**
 * 検索条件設定Fragment(プルダウン+チェックBOX)
 *     ・脚
 */
public class SearchConditionSettingLegPickerFragment extends AbsCompatibilityFragment
        implements GetConditionDataCallback, PickerDialogFragment.OnAlertDialogListener {

    /**
     * Argument and result keys; BUNDLE_KEY_NON_ASK_CHECKED appears only in the result bundle.
     */
    private static final String BUNDLE_KEY_TITLE_ID = "bundle_key_title_id";
    private static final String BUNDLE_KEY_CHECK_BOX_MAP = "bundle_key_check_box_map";
    private static final String BUNDLE_KEY_BEGIN_VALUE = "bundle_key_begin_value";
    private static final String BUNDLE_KEY_END_VALUE = "bundle_key_end_value";
    private static final String BUNDLE_KEY_NON_REGISTER = "bundle_key_non_register";
    private static final String BUNDLE_KEY_NON_REGISTER_CHECKED = "bundle_key_non_register_checked";
    private static final String BUNDLE_KEY_NON_ASK_CHECKED = "bundle_key_non_ask_checked";

    public static SearchConditionSettingLegPickerFragment newInstance(int titleId, PairListInfo checkBoxMap, String begin, String end, boolean nonRegister, boolean isNonRegisterChecked) {

        Bundle args = new Bundle();

        args.putInt(BUNDLE_KEY_TITLE_ID, titleId);
        args.putSerializable(BUNDLE_KEY_CHECK_BOX_MAP, checkBoxMap);
        args.putString(BUNDLE_KEY_BEGIN_VALUE, begin);
        args.putString(BUNDLE_KEY_END_VALUE, end);
        args.putBoolean(BUNDLE_KEY_NON_REGISTER, nonRegister);
        args.putBoolean(BUNDLE_KEY_NON_REGISTER_CHECKED, isNonRegisterChecked);

        SearchConditionSettingLegPickerFragment fragment = new SearchConditionSettingLegPickerFragment();

        fragment.setArguments(args);

        return fragment;
    }

    private int titleId;
    private PairListInfo checkBoxMap;
    private ArrayList<String> keyList;
    private ArrayList<String> stringList;
    private boolean nonRegister;
    private boolean isNonRegisterChecked;
    /**
     * Keys from checkBoxMap, not labels; null means unset until initPikerValue fills it.
     */
    private String begin;
    private String end;

    private ListView listView;

    private SearchConditionLegPickerListAdapter adapter;

    private DialogFragmentController dialogFragmentController;

    /**
     * Which end the open picker edits: 1 for begin, 2 for end. It is set in showPickerDialog and
     * read when the picker is confirmed.
     */
    private int editingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleId = getArguments().getInt(BUNDLE_KEY_TITLE_ID);
        checkBoxMap = (PairListInfo) getArguments().getSerializable(BUNDLE_KEY_CHECK_BOX_MAP);
        begin = getArguments().getString(BUNDLE_KEY_BEGIN_VALUE);
        end = getArguments().getString(BUNDLE_KEY_END_VALUE);
        nonRegister = getArguments().getBoolean(BUNDLE_KEY_NON_REGISTER);
        isNonRegisterChecked = getArguments().getBoolean(BUNDLE_KEY_NON_REGISTER_CHECKED);

        // stringList.get(i) is the label of keyList.get(i), in the map's key iteration order.
        keyList = new ArrayList<>(checkBoxMap.getMap().keySet());
        stringList = getListValue();

        dialogFragmentController = new DialogFragmentController(getChildFragmentManager());

        LogUtils.d("onCreate", "keyList:" + keyList.toString());
        LogUtils.d("onCreate", "stringList:" + stringList.toString());
        LogUtils.d("onCreate", "begin:" + begin);
        LogUtils.d("onCreate", "end:" + end);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_search_condition_leg_picker,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (ListView) view.findViewById(R.id.listView);

        adapter = new SearchConditionLegPickerListAdapter(getActivity());
        adapter.setHeaderListItem(titleId);

        // The range counts as no-ask only when both ends are null. This is computed before
        // initPikerValue replaces those nulls with the first key.
        boolean isUnselect = (this.begin == null) && (this.end == null);
        adapter.setNonAskChecked(isUnselect);
        adapter.setCheckBoxNoAskListItem(isUnselect, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing no-ask turns non-register off; the no-ask state itself is read from the
                // adapter in getResultData.
                isNonRegisterChecked = false;
                adapter.notifyDataSetChanged();
            }
        });


        // A null key or one not in keyList starts the row at the first label; for example, a begin
        // key absent from keyList gives position 0.
        int beginPosition = keyList.indexOf(begin);
        if (beginPosition < 0) {
            beginPosition = 0;
        }

        int endPosition = keyList.indexOf(end);
        if (endPosition < 0) {
            endPosition = 0;
        }

        adapter.setLegDataListItem(titleId, stringList.toArray(new String[stringList.size()]), beginPosition, endPosition, new SearchConditionLegPickerListAdapter.OnClickLegTextView() {
            @Override
            public void onClickBeginTextView(View v) {
                // 1 with R.id.item_begin selects the begin text view and field; 2 with
                // R.id.item_end selects the end ones.
                showPickerDialog(v, 1, R.id.item_begin);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onClickEndTextView(View v) {
                showPickerDialog(v, 2, R.id.item_end);
                adapter.notifyDataSetChanged();
            }
        });


        if(nonRegister) {
            adapter.setCheckBoxListItem(R.string.SearchConditionIndividualListUnselectedValue, isNonRegisterChecked, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isNonRegisterChecked = ((CheckBox) v).isChecked();
                    adapter.notifyDataSetChanged();
                }
            });
        }

        listView.setAdapter(adapter);

        // Runs after the no-ask state is set, so the defaults only affect the stored keys. keyList
        // must not be empty, or get(0) throws.
        initPikerValue();

    }

    @Override
    public void onResume() {
        super.onResume();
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

    /**
     * When no-ask is on, the picked range is replaced by nulls and non-register by false.
     * Otherwise the current keys and flag are returned and the no-ask key is left out of the
     * bundle.
     */
    @Override
    public Bundle getResultData() {

        Bundle bundle = new Bundle();

        if (adapter.isNonAskChecked()) {
            bundle.putString(BUNDLE_KEY_BEGIN_VALUE, null);
            bundle.putString(BUNDLE_KEY_END_VALUE, null);
            bundle.putBoolean(BUNDLE_KEY_NON_ASK_CHECKED, true);
            bundle.putBoolean(BUNDLE_KEY_NON_REGISTER_CHECKED, false);
        } else {
            bundle.putString(BUNDLE_KEY_BEGIN_VALUE, begin);
            bundle.putString(BUNDLE_KEY_END_VALUE, end);
            bundle.putBoolean(BUNDLE_KEY_NON_REGISTER_CHECKED, isNonRegisterChecked);
        }

        return bundle;
    }

    @Override
    public void onClickPositiveButton(PickerDialogFragment dialog) {
        // The dialog value is an index into the same label array, so it maps straight to keyList.
        // For example, value 2 while editing the end sets the end row to the third label and end
        // to keyList.get(2).
        int currentValue = dialog.getValue();
        if (editingView == 1) {
            adapter.setBeginCurrent(currentValue);
            begin = keyList.get(currentValue);
        } else {
            adapter.setEndCurrent(currentValue);
            end = keyList.get(currentValue);
        }
        adapter.notifyDataSetChanged();
        dialog.dismiss();
    }

    /**
     * Nothing to undo: showPickerDialog stored the key of the shown label before the dialog
     * opened.
     */
    @Override
    public void onCancel(PickerDialogFragment dialog) {

    }

    @Override
    public void onDismiss(PickerDialogFragment dialog) {

    }

    /**
     * Opens the picker on the label currently shown in the tapped row, found by its text in
     * stringList, and records which end is being edited. The key of that label is stored at once,
     * so begin or end match the screen even if the dialog is cancelled.
     */
    private void showPickerDialog(View v, int viewId, int textViewId){
        editingView = viewId;
        int initialPosition = stringList.indexOf(((TextView)v.findViewById(textViewId)).getText());
        PickerDialogFragment dialogFragment = PickerDialogFragment.newInstance(getString(titleId), stringList.toArray(new String[stringList.size()]), initialPosition);
        dialogFragmentController.show(dialogFragment, "tag_picker_dialog");
        if (viewId == 1) {
            begin = keyList.get(initialPosition);
        } else {
            end = keyList.get(initialPosition);
        }
    }

    /**
     * Defaults each unset end to the first key.
     */
    private void initPikerValue() {
        if (begin == null) {
            begin = keyList.get(0);
        }
        if (end == null) {
            end = keyList.get(0);
        }
    }

    /**
     * Builds the labels index-aligned with keyList by looking each key up in the same map.
     */
    private ArrayList<String> getListValue(){
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0;i< keyList.size();i++){
            result.add(checkBoxMap.getMap().get(keyList.get(i)));
        }
        return result;
    }

}
