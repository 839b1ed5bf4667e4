/*
 * Shows a titled multi-select list built from a key-to-label map and returns the selection as a
 * bundle. The list can also have a no-ask box, a non-register box and a free-text footer. onCreate
 * unpacks the arguments and builds keyList and stringList as index-aligned keys and labels.
 * onViewCreated turns those lists into adapter rows whose click listeners edit the shared
 * checkedList, the isNonRegisterChecked flag and the enabled state of the free-text field. The
 * string "0" in checkedList stands for the no-ask choice and is kept apart from real keys and the
 * non-register flag. getResultData reads and may clear the free-text field, so with free input on
 * it must run after the view exists.
 */
package com.bellavia.android.matching.fragment.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.bellavia.android.matching.adapter.search.SearchConditionCheckBoxListAdapter;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.listener.GetConditionDataCallback;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.spmodel.entity.PairListInfo;
import com.omiai_jp.R;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * 検索条件設定Fragment(チェックBOX+自由入力(任意))
 */
public class SearchConditionSettingCheckBoxFragment extends AbsCompatibilityFragment
    implements GetConditionDataCallback {

    /**
     * Argument keys; the checked list, non-register flag and free text keys are reused as the
     * result keys in getResultData.
     */
    private static final String BUNDLE_KEY_TITLE_ID = "bundle_key_title_id";
    private static final String BUNDLE_KEY_CHECK_BOX_MAP = "bundle_key_check_box_map";
    private static final String BUNDLE_KEY_CHECKED_LIST = "bundle_key_checked_list";
    private static final String BUNDLE_KEY_FREE_INPUT_TEXT = "bundle_key_free_input_text";
    private static final String BUNDLE_KEY_HAS_FREE_INPUT = "bundle_key_has_free_input";
    private static final String BUNDLE_KEY_RESTRICTION_SIZE = "bundle_key_restriction_size";
    private static final String BUNDLE_KEY_NON_REGISTER = "bundle_key_non_register";
    private static final String BUNDLE_KEY_NON_REGISTER_CHECKED = "bundle_key_non_register_checked";
    private static final String BUNDLE_KEY_HIDE_NON_ASK = "bundle_key_hide_non_ask";

    /**
     * Sentinel entry in checkedList meaning the no-ask box is selected rather than any listed key.
     */
    private static final String INITIAL_SELECTION = "0";

    /**
     * Packs every setting into the arguments. defaultCheck is stored under the non-register key
     * and decides whether the non-register row is shown at all.
     */
    public static SearchConditionSettingCheckBoxFragment newInstance(int titleId, PairListInfo checkBoxMap, ArrayList<String> checkedList,
                                                                     int restrictionSize, boolean defaultCheck, boolean isNonRegisterChecked,
                                                                     String freeInputText, boolean hasFreeInput, boolean hideNonAsk) {

        Bundle args = new Bundle();

        args.putInt(BUNDLE_KEY_TITLE_ID, titleId);
        args.putSerializable(BUNDLE_KEY_CHECK_BOX_MAP, checkBoxMap);
        args.putStringArrayList(BUNDLE_KEY_CHECKED_LIST, checkedList);
        args.putInt(BUNDLE_KEY_RESTRICTION_SIZE, restrictionSize);
        args.putBoolean(BUNDLE_KEY_NON_REGISTER, defaultCheck);
        args.putBoolean(BUNDLE_KEY_NON_REGISTER_CHECKED, isNonRegisterChecked);
        args.putString(BUNDLE_KEY_FREE_INPUT_TEXT, freeInputText);
        args.putBoolean(BUNDLE_KEY_HAS_FREE_INPUT, hasFreeInput);
        args.putBoolean(BUNDLE_KEY_HIDE_NON_ASK, hideNonAsk);

        SearchConditionSettingCheckBoxFragment fragment = new SearchConditionSettingCheckBoxFragment();

        fragment.setArguments(args);

        return fragment;
    }

    private int titleId;
    private PairListInfo checkBoxMap;
    private ArrayList<String> checkedList;
    /**
     * keyList and stringList are parallel: stringList.get(i) is the label of keyList.get(i), in
     * the map's key iteration order.
     */
    private ArrayList<String> keyList;
    private ArrayList<String> stringList;
    private  boolean nonRegister;
    private boolean isNonRegisterChecked;
    private String freeInputText;
    /**
     * Zero means no limit is handed to the adapter in onViewCreated.
     */
    private int restrictionMaxSize;
    private boolean hasFreeInput;
    private boolean hideNonAsk;

    private ListView listView;
    /**
     * Null unless hasFreeInput is set, so every listener checks it before enabling or disabling
     * it.
     */
    private EditText freeInputEdit;

    private SearchConditionCheckBoxListAdapter adapter;

    private DialogFragmentController dialogFragmentController;

    private LayoutInflater inflater;
    private View footerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleId = getArguments().getInt(BUNDLE_KEY_TITLE_ID);
        checkBoxMap = (PairListInfo) getArguments().getSerializable(BUNDLE_KEY_CHECK_BOX_MAP);
        checkedList = getArguments().getStringArrayList(BUNDLE_KEY_CHECKED_LIST);
        restrictionMaxSize = getArguments().getInt(BUNDLE_KEY_RESTRICTION_SIZE);
        nonRegister = getArguments().getBoolean(BUNDLE_KEY_NON_REGISTER, false);
        isNonRegisterChecked = getArguments().getBoolean(BUNDLE_KEY_NON_REGISTER_CHECKED, false);
        freeInputText = getArguments().getString(BUNDLE_KEY_FREE_INPUT_TEXT);
        hasFreeInput = getArguments().getBoolean(BUNDLE_KEY_HAS_FREE_INPUT, false);
        hideNonAsk = getArguments().getBoolean(BUNDLE_KEY_HIDE_NON_ASK, false);

        // getListValue reads keyList, so the key list has to be built before the labels.
        keyList = new ArrayList<>(checkBoxMap.getMap().keySet());

        stringList = getListValue();

        dialogFragmentController = new DialogFragmentController(getChildFragmentManager());

        LogUtils.d("onCreate", "keyList:" + keyList.toString());
        LogUtils.d("onCreate", "stringList:" + stringList.toString());
        LogUtils.d("onCreate", "checkedList:" + checkedList.toString());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Kept for inflating the free-input footer in onViewCreated.
        this.inflater = inflater;
        return inflater.inflate(R.layout.fragment_search_condition_check_box,
            container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (ListView) view.findViewById(R.id.listView);

        adapter = new SearchConditionCheckBoxListAdapter(getActivity());
        adapter.setHeaderListItem(titleId);

        // isNonAskCheck can clear checkedList as a side effect, and it runs here, before the item
        // rows read checkedList for their initial state.
        if (!hideNonAsk) {
            adapter.setCheckBoxNoAskListItem(isNonAskCheck(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Any click on the no-ask box drops all chosen keys. Checking it stores only
                    // the sentinel and turns off non-register and free input; unchecking leaves
                    // the list empty and re-enables free input.
                    checkedList.clear();
                    if (((CheckBox) v).isChecked()) {
                        checkedList.add(INITIAL_SELECTION);
                        isNonRegisterChecked = false;
                        if (freeInputEdit != null) {
                            freeInputEdit.setEnabled(false);
                        }
                    } else {
                        checkedList.remove(INITIAL_SELECTION);
                        if (freeInputEdit != null) {
                            freeInputEdit.setEnabled(true);
                        }
                    }
                }
            }, titleId);
        }

        for (int i = 0; i < stringList.size(); i++) {
            // Row i starts checked when its key keyList.get(i) is in checkedList.
            adapter.setCheckBoxListItem(stringList.get(i), checkedList.contains(keyList.get(i)), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Free input is re-enabled whenever a row is clicked while nothing is chosen
                    // or while the sentinel is set.
                    if (checkedList.isEmpty() && (freeInputEdit != null)) {
                        freeInputEdit.setEnabled(true);
                    }

                    // The no-ask listener leaves the sentinel as the only entry, at index 0, which
                    // is the element removed here.
                    if (checkedList.contains(INITIAL_SELECTION)) {
                        checkedList.remove(0);
                        if (freeInputEdit != null) {
                            freeInputEdit.setEnabled(true);
                        }
                    }

                    CheckBox checkBox = (CheckBox) v;

                    // The key is found through the row's label. indexOf returns the first match,
                    // so if two rows share a label, both map to the first key.
                    int position = stringList.indexOf(checkBox.getText());

                    if (checkBox.isChecked()) {
                        checkedList.add(keyList.get(position));
                    } else {
                        // Unchecking removes one occurrence of the key.
                        checkedList.remove(keyList.get(position));
                    }

                }
            });
        }

        if (nonRegister) {
            // The non-register row's state lives only in isNonRegisterChecked, not in checkedList.
            // Clicking it clears the sentinel just as the item rows do.
            adapter.setCheckBoxListItem(getString(R.string.SearchConditionIndividualListUnselectedValue), isNonRegisterChecked, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkedList.isEmpty() && (freeInputEdit != null)) {
                        freeInputEdit.setEnabled(true);
                    }
                    if (checkedList.contains(INITIAL_SELECTION)) {
                        checkedList.remove(0);
                        if (freeInputEdit != null) {
                            freeInputEdit.setEnabled(true);
                        }
                    }
                    isNonRegisterChecked = ((CheckBox) v).isChecked();
                }
            });
        }

        if (hasFreeInput) {
            footerView = inflater.inflate(R.layout.list_view_search_condition_free_input_edit, null, false);
            freeInputEdit = (EditText) footerView.findViewById(R.id.edit_text_free_input);
            // Free input starts disabled only when nothing at all is selected: no saved text,
            // non-register off, and either no keys or the sentinel. For example, text null, flag
            // false and checkedList ["0"] give a disabled, empty field.
            if (TextUtils.isEmpty(freeInputText) && !isNonRegisterChecked && (checkedList.isEmpty() || checkedList.contains(INITIAL_SELECTION))) {
                freeInputEdit.setEnabled(false);
            } else {
                freeInputEdit.setText(freeInputText);
            }
            freeInputEdit.setHint(R.string.SearchConditionFreeInputHintSchoolName);
            // The footer is added before setAdapter, which older ListView versions require.
            listView.addFooterView(footerView);
        }

        listView.setAdapter(adapter);

        if (restrictionMaxSize != 0) {
            adapter.setRestrictionMaxSize(restrictionMaxSize);
        }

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
     * Builds the result and normalises the state in place. An empty selection becomes the
     * sentinel, and the sentinel resets the non-register flag and clears the text field. Because
     * checkedList and the EditText are changed, the screen shows the normalised state afterwards.
     * Example: with free input on, text "abc" and no keys, checkedList stays empty and "abc" is
     * returned; with empty text the result is ["0"].
     */
    @Override
    public Bundle getResultData() {

        Bundle bundle = new Bundle();
        if (hasFreeInput) {
            // With free input, typed text alone counts as a selection. The sentinel is added only
            // when text, keys and the non-register flag are all empty.
            if(StringUtils.isEmpty(freeInputEdit.getText().toString()) && checkedList.size() == 0 && !isNonRegisterChecked){
                checkedList.add(INITIAL_SELECTION);
            }
        } else {
            if (checkedList.size() == 0 && !isNonRegisterChecked) {
                checkedList.add(INITIAL_SELECTION);
            }
        }

        // The sentinel wins over anything else selected: the non-register flag is reset and the
        // typed text is erased before it is read below.
        if (checkedList.contains(INITIAL_SELECTION)) {
            isNonRegisterChecked = false;
            if (hasFreeInput) {
                freeInputEdit.setText("");
            }
        }

        bundle.putStringArrayList(BUNDLE_KEY_CHECKED_LIST, checkedList);
        bundle.putBoolean(BUNDLE_KEY_NON_REGISTER_CHECKED, isNonRegisterChecked);
        // The free text entry is present only with free input; reading that key from the bundle
        // otherwise gives null.
        if (hasFreeInput) {
            bundle.putString(BUNDLE_KEY_FREE_INPUT_TEXT, freeInputEdit.getText().toString());
        }
        return bundle;
    }

    /**
     * Decides the initial state of the no-ask box. A checked non-register flag forces it off and
     * also drops a lone sentinel from checkedList. Otherwise the sentinel turns it on, and an
     * empty list turns it on unless free input is on with saved text. Example: empty list,
     * hasFreeInput true and freeInputText "abc" give false.
     */
    private boolean isNonAskCheck() {
        if (isNonRegisterChecked) {
            if (checkedList.size() == 1 && checkedList.contains(INITIAL_SELECTION)) {
                checkedList.clear();
            }
            return false;
        }
        if (checkedList.contains(INITIAL_SELECTION)) {
            return true;
        }
        return (checkedList.isEmpty() && !(hasFreeInput && !TextUtils.isEmpty(freeInputText)));
    }

    /**
     * Builds the labels index-aligned with keyList by looking each key up in the same map its key
     * set came from.
     */
    private ArrayList<String> getListValue(){
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0;i< keyList.size();i++){
            result.add(checkBoxMap.getMap().get(keyList.get(i)));
        }
        return result;
    }

}
