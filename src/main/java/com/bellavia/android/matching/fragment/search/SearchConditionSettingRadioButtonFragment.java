/*
 * Shows a titled single-choice list with an optional free-text footer and returns the chosen key.
 * Its rows come from keyList, which puts the keys of an optional substitute map first and the
 * radio map's keys after them. Labels are looked up in the radio map first, then in the substitute
 * map. currentItem is the shared index into keyList: it is set from the argument, shifted in
 * onCreate and updated by each row's click listener. getResultData turns that index into a one-key
 * list and reads the footer text, so with free input on it needs the view to exist.
 */
package com.bellavia.android.matching.fragment.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.bellavia.android.matching.adapter.search.SearchConditionRadioButtonListAdapter;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.listener.GetConditionDataCallback;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.spmodel.entity.PairListInfo;
import com.omiai_jp.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 検索条件設定Fragment(ラジオボタン+自由入力(任意))
 */
public class SearchConditionSettingRadioButtonFragment extends AbsCompatibilityFragment
    implements GetConditionDataCallback {

    /**
     * Argument keys; current item and free text are reused in the result, and
     * BUNDLE_KEY_CURRENT_KEY_LIST appears only in the result.
     */
    private static final String BUNDLE_KEY_TITLE_ID = "bundle_key_title_id";
    private static final String BUNDLE_KEY_RADIO_BUTTON_MAP = "bundle_key_radio_button_map";
    private static final String BUNDLE_KEY_CURRENT_ITEM = "bundle_key_current_item";
    private static final String BUNDLE_KEY_FREE_INPUT_TEXT = "bundle_key_free_input_text";
    private static final String BUNDLE_KEY_HAS_FREE_INPUT = "bundle_key_has_free_input";
    private static final String BUNDLE_KEY_NON_ASK_SUBSTITUTE_MAP = "bundle_key_non_ask_substitute_map";
    private static final String BUNDLE_KEY_CURRENT_KEY_LIST = "bundle_key_current_key_list";

    public static SearchConditionSettingRadioButtonFragment newInstance(int titleId, PairListInfo radioButtonMap, int currentItem, String freeInputText, boolean hasFreeInput, HashMap nonAskSubstituteMap) {

        Bundle args = new Bundle();

        args.putInt(BUNDLE_KEY_TITLE_ID, titleId);
        args.putSerializable(BUNDLE_KEY_RADIO_BUTTON_MAP, radioButtonMap);
        args.putInt(BUNDLE_KEY_CURRENT_ITEM, currentItem);
        args.putString(BUNDLE_KEY_FREE_INPUT_TEXT, freeInputText);
        args.putBoolean(BUNDLE_KEY_HAS_FREE_INPUT, hasFreeInput);
        args.putSerializable(BUNDLE_KEY_NON_ASK_SUBSTITUTE_MAP, nonAskSubstituteMap);

        SearchConditionSettingRadioButtonFragment fragment = new SearchConditionSettingRadioButtonFragment();

        fragment.setArguments(args);

        return fragment;
    }

    private int titleId;
    private PairListInfo radioButtonMap;
    /**
     * Index into keyList of the selected row.
     */
    private int currentItem;
    private String freeInputText;
    private boolean hasFreeInput;
    private HashMap<String, String> substituteMap;

    private ArrayList<String> keyList;

    private ListView listView;

    private SearchConditionRadioButtonListAdapter adapter;

    private DialogFragmentController dialogFragmentController;

    private LayoutInflater inflater;
    private View footerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleId = getArguments().getInt(BUNDLE_KEY_TITLE_ID);
        radioButtonMap = (PairListInfo) getArguments().getSerializable(BUNDLE_KEY_RADIO_BUTTON_MAP);
        currentItem = getArguments().getInt(BUNDLE_KEY_CURRENT_ITEM);
        freeInputText = getArguments().getString(BUNDLE_KEY_FREE_INPUT_TEXT);
        hasFreeInput = getArguments().getBoolean(BUNDLE_KEY_HAS_FREE_INPUT, false);
        substituteMap = (HashMap<String, String>) getArguments().getSerializable(BUNDLE_KEY_NON_ASK_SUBSTITUTE_MAP);

        keyList = new ArrayList<>();
        // Without a substitute map the incoming index is shifted down by one; for example, 3
        // becomes 2, the third radio key. With a substitute map, its keys take the leading
        // positions and the index is used as given.
        if (substituteMap == null || substituteMap.size() == 0) {
            currentItem--;
        } else {
            keyList.addAll(substituteMap.keySet());
        }
        // A key present in both maps appears twice, and both of those rows take the radio map's
        // label.
        keyList.addAll(radioButtonMap.getMap().keySet());

        dialogFragmentController = new DialogFragmentController(getChildFragmentManager());

        LogUtils.d("onCreate", "keyList:" + keyList.toString());
        LogUtils.d("onCreate", "currentItem:" + currentItem);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        this.inflater = inflater;
        return inflater.inflate(R.layout.fragment_search_condition_radio_button,
            null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (ListView) view.findViewById(R.id.listView);

        adapter = new SearchConditionRadioButtonListAdapter(getActivity());
        adapter.setHeaderListItem(titleId);

        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            String value = radioButtonMap.getValue(key);
            // ない場合は代替マップの値にする
            if (value == null) {
                value = substituteMap.get(key);
            }
            // Each listener captures its own copy j, because the lambda cannot use the changing
            // loop variable i.
            final int j = i;
            adapter.setRadioButtonListItem(
            value, v -> {
                currentItem = j;
                adapter.setRadioButtonCurrentItem(j);
                adapter.notifyDataSetChanged();
            });
        }

        // The footer's EditText is not kept in a field; getResultData finds it again through
        // footerView. The footer is added before setAdapter.
        if (hasFreeInput) {
            footerView = inflater.inflate(R.layout.list_view_search_condition_free_input_edit, null, false);
            EditText editText = (EditText) footerView.findViewById(R.id.edit_text_free_input);
            editText.setHint(R.string.SearchConditionFreeInputHintSchoolName);
            editText.setText(freeInputText);
            listView.addFooterView(footerView);
        }

        listView.setAdapter(adapter);

        // Marks the initial row; with no substitute map, an incoming 0 has become -1 by this
        // point.
        adapter.setRadioButtonCurrentItem(currentItem);
        adapter.notifyDataSetChanged();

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
     * Index 0 with a non-empty substitute map yields the key "0", not the substitute map's own
     * first key; any other index yields keyList.get(currentItem). keyList is then reused as the
     * one-entry result, so after this call it no longer holds all row keys. Example: no substitute
     * map, radio keys [a, b, c] and currentItem 1 give [b].
     */
    @Override
    public Bundle getResultData() {

        Bundle bundle = new Bundle();

        String checkedListKey;
        if (currentItem == 0 && substituteMap != null && substituteMap.size() != 0) {
            checkedListKey = "0";
        } else {
            checkedListKey = keyList.get(currentItem);
        }

        keyList.clear();
        keyList.add(checkedListKey);
        bundle.putStringArrayList(BUNDLE_KEY_CURRENT_KEY_LIST, keyList);
        // currentItem is returned in its shifted form, as an index into keyList, not the value
        // originally passed in.
        bundle.putInt(BUNDLE_KEY_CURRENT_ITEM, currentItem);

        if (hasFreeInput) {
            EditText editText = (EditText) footerView.findViewById(R.id.edit_text_free_input);
            bundle.putString(BUNDLE_KEY_FREE_INPUT_TEXT, editText.getText().toString());
        }
        return bundle;
    }

}
