/*
 * Shows a full-screen picker dialog built from a PickerInfo. The title is resolved from its
 * resource ID, and a "no value" entry is inserted at index 0, so the displayed index is the
 * PickerInfo index plus one. Callers can attach objects to the dialog by tag. These are saved in
 * the instance state and merged back when the dialog is recreated. As with PickerDialogFragment,
 * callbacks go to the nearest ancestor fragment that implements the interface, and OK leaves
 * closing to the listener when one exists.
 */
package com.bellavia.android.matching.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bellavia.android.matching.activity.profile_edit.EditProfileDetailPickerSettingActivity;
import com.omiai_jp.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PickerDialogUseMapFragment extends AbsCompatibilityDialogFragment {

    /**
     * Only ancestor fragments are searched, and the reference is cleared on detach.
     */
    private OnAlertDialogListener listener;

    private NumberPicker picker;
    /**
     * Survives recreation through onSaveInstanceState, so stored values must themselves be
     * serializable.
     */
    private HashMap<String, Object> tagObjectMap = new HashMap<String, Object>();

    public static PickerDialogUseMapFragment newInstance(Context context, EditProfileDetailPickerSettingActivity.PickerInfo pickerInfo) {
        PickerDialogUseMapFragment dialog = new PickerDialogUseMapFragment();
        Bundle args = new Bundle();
        args.putString("title_id", context.getResources().getString(
                pickerInfo.titleId));

        // The no-value entry is inserted at the front of the list returned by getValues, shifting
        // every real value up by one.
        ArrayList<String> sampleList = pickerInfo.getValues();
        // 未設定の項目を追加
        sampleList.add(0, context.getResources().getString(
                R.string.ProfileDetailPickerDialogNoValueText));

        args.putStringArrayList("drum_data_list", sampleList);
        // The shift matches the inserted entry: a current index of 2 selects position 3, and -1
        // selects position 0, the no-value entry.
        args.putInt("current_key", pickerInfo.getCurrentIndex() + 1);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAfterAttach(Context context) {
        super.onAfterAttach(context);
        Fragment parentFragment = getParentFragment();
        // Stops at the first ancestor that implements the interface.
        while (parentFragment != null) {
            if (parentFragment instanceof OnAlertDialogListener) {
                this.listener = (OnAlertDialogListener) parentFragment;
                break;
            }
            parentFragment = parentFragment.getParentFragment();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // On recreation, entries saved by onSaveInstanceState are merged into the new empty map
        // before any caller reads them.
        if (savedInstanceState != null) {
            //フラグメントが再生成された場合、ダイアログ表示位置の情報を復元する。
            tagObjectMap.putAll((HashMap<String, Object>) savedInstanceState.getSerializable("dialog_position_tag"));
        }

        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.leg_picker_dialog);

        dialog.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener present, the dialog stays open until the listener dismisses it.
                if (listener != null) {
                    listener.onClickPositiveButton(PickerDialogUseMapFragment.this);
                } else {
                    dismiss();
                }
            }
        });

        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() does not trigger onCancel, so only onDismiss reaches the listener.
                dismiss();
            }
        });

        String titleId = getArguments().getString("title_id");
        if(titleId != null) {
            ((TextView) dialog.findViewById(R.id.title)).setText(titleId);
        } else {
            dialog.findViewById(R.id.title).setVisibility(View.GONE);
        }

        // The list is always stored by newInstance, which this conversion relies on.
        ArrayList<String> drumDataList = getArguments().getStringArrayList("drum_data_list");
        String[] strings = drumDataList.toArray(new String[0]);

        picker = (NumberPicker) dialog.findViewById(R.id.picker);
        picker.setMinValue(0);
        // The range covers the real values plus the no-value entry, so N values give indices 0 to
        // N.
        picker.setMaxValue(strings.length - 1);
        picker.setDisplayedValues(strings);
        picker.setValue(getArguments().getInt("current_key"));
        // Scrolling stops at the no-value entry at the top and at the last value at the bottom.
        picker.setWrapSelectorWheel(false);
        return dialog;
    }


    /**
     * 特定の情報を保持する
     *
     * @param tag  タグ名
     * @param data オブジェクト
     */
    public void setTagObject(String tag, Object data) {
        // A second call with the same tag replaces the earlier object.
        tagObjectMap.put(tag, data);
    }

    /**
     * 特定の情報を取り出す
     *
     * @param tag タグ名
     * @return オブジェクト
     */
    public Object getTagObject(String tag) {
        // Returns null for a tag that was never set.
        return tagObjectMap.get(tag);
    }

    /**
     * ドラムのindexを返す
     */
    public int getValue() {
        // Index 0 means the no-value entry; subtract 1 from any other value to get the PickerInfo
        // index.
        return picker.getValue();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Fires on back press or a touch outside the dialog; onDismiss follows for the same close.
        if (listener != null) {
            listener.onCancel(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            // Called for every close, whether from OK, cancel, back press or a touch outside.
            listener.onDismiss(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //ダイアログ表示位置の情報を復元する時に使う
        outState.putSerializable("dialog_position_tag", tagObjectMap);
        super.onSaveInstanceState(outState);
    }

    /**
     * Every callback receives the dialog, so the host can call getValue, getTagObject or dismiss
     * on it.
     */
    public interface OnAlertDialogListener {
        void onClickPositiveButton(PickerDialogUseMapFragment dialog);

        void onCancel(PickerDialogUseMapFragment dialog);

        void onDismiss(PickerDialogUseMapFragment dialog);
    }
}
