/*
 * Shows a full-screen dialog with a NumberPicker scroll wheel over a string array and an optional
 * title string. OK, cancel and dismiss events go to the nearest ancestor fragment that implements
 * OnAlertDialogListener. The listener reads the chosen index by calling getValue on the dialog it
 * receives. When a listener exists, OK does not dismiss the dialog, so closing it is up to the
 * listener; without one, OK just dismisses.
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

import com.omiai_jp.R;

public class PickerDialogFragment extends AbsCompatibilityDialogFragment {

    /**
     * Only ancestor fragments are searched; the target fragment and the activity are never used.
     */
    private OnAlertDialogListener listener;

    /**
     * Assigned in onCreateDialog, so getValue may only be called after the dialog has been
     * created.
     */
    private NumberPicker picker;

    /**
     * titleId is the title text itself, not a resource ID, and null hides the title; currentKey is
     * the index selected initially.
     */
    public static PickerDialogFragment newInstance(String titleId, String[] list, int currentKey) {
        PickerDialogFragment dialog = new PickerDialogFragment();
        Bundle args = new Bundle();
        args.putString("title_id", titleId);
        args.putStringArray("string_list", list);
        args.putInt("current", currentKey);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAfterAttach(Context context) {
        super.onAfterAttach(context);
        Fragment parentFragment = getParentFragment();
        // break keeps the nearest matching ancestor rather than one further up.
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

        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.leg_picker_dialog);

        dialog.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener present the dialog stays open until the listener dismisses it.
                if (listener != null) {
                    listener.onClickPositiveButton(PickerDialogFragment.this);
                } else {
                    dismiss();
                }
            }
        });

        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() does not trigger onCancel, so this button produces only the listener's
                // onDismiss callback.
                dismiss();
            }
        });

        String titleId = getArguments().getString("title_id");
        if(titleId != null) {
            ((TextView) dialog.findViewById(R.id.title)).setText(titleId);
        } else {
            // A null title removes the title view with GONE.
            dialog.findViewById(R.id.title).setVisibility(View.GONE);
        }

        String[] drumDataList = getArguments().getStringArray("string_list");
        if (drumDataList == null) {
            // The array is required; without it the picker range could not be set.
            throw new NullPointerException("必要なデータがBundleに入ってません");
        }

        picker = (NumberPicker) dialog.findViewById(R.id.picker);
        picker.setMinValue(0);
        // The range is 0 to length-1, so a 3-item list gives indices 0 to 2; an empty array makes
        // the maximum -1, which NumberPicker rejects.
        picker.setMaxValue(drumDataList.length - 1);
        picker.setDisplayedValues(drumDataList);
        picker.setValue(getArguments().getInt("current"));
        // Without wrapping, scrolling stops at the first and last entries.
        picker.setWrapSelectorWheel(false);

        return dialog;
    }

    /**
     * ドラムのindexを返す
     *
     * @return カレントのインデックスを返却する
     */
    public int getValue() {
        // Returns the index into the string array passed to newInstance.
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
        // Called for every close, whether from OK, cancel, back press or a touch outside.
        if (listener != null) {
            listener.onDismiss(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Every callback receives the dialog itself, so the host can call getValue or dismiss on it.
     */
    public interface OnAlertDialogListener {
        void onClickPositiveButton(PickerDialogFragment dialog);

        void onCancel(PickerDialogFragment dialog);

        void onDismiss(PickerDialogFragment dialog);
    }
}
