/*
 * Shows a simple alert with a title, a message, a positive button, an optional negative button and
 * a close control, and forwards clicks to a listener. The factory overloads all funnel into one
 * method that stores the texts, the cancel flag and a button background in the arguments.
 * onAfterAttach finds the listener, onCreateDialog builds the views, and onCancel and onDismiss
 * relay lifecycle events with the caller's identifier. An identifier and a map of tag objects let
 * the caller tell dialogs apart and attach data; both survive recreation through saved state.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.omiai_jp.R;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public class DialogAlert extends AbsCompatibilityDialogFragment {

    public interface OnAlertDialogListener {
        void onClickPositiveButton(int identifier, DialogAlert dialogFragment);
        void onClickNegativeButton(int identifier, DialogAlert dialogFragment);
        void onDismiss(int identifier, DialogAlert dialogFragment);
        void onCancel(int identifier, DialogAlert dialogAlert);
    }

    /**
     * Set in onAfterAttach and cleared in onDetach, so callbacks only reach it while the fragment
     * is attached.
     */
    private OnAlertDialogListener listener;
    /**
     * Restored in onCreateDialog from the state written by onSaveInstanceState.
     */
    private HashMap<String, Object> tagObjectMap = new HashMap<>();
    /**
     * Stays -1 unless setIdentifier is called, and is passed unchanged to every listener callback.
     */
    private int identifier = -1;

    public static DialogAlert newInstance(String title, String message, String positiveButtonName) {
        return newInstance(title, message, positiveButtonName, false);
    }

    /**
     * Falls through to the positive-label overload with a null label, which later shows the common
     * OK text, and to a null negative label, which hides the negative button.
     */
    public static DialogAlert newInstance(String title, String message) {
        return newInstance(title, message, false);
    }

    public static DialogAlert newInstance(String title, String message, boolean disableCancel) {
        return newInstance(title, message, null, disableCancel);
    }

    public static DialogAlert newInstance(String title, String message, String positiveButtonName, boolean disableCancel) {
        return newInstance(title, message, positiveButtonName, disableCancel, R.drawable.selector_bg_common_button_1);
    }

    public static DialogAlert newInstance(String title, String message, String positiveButtonName, boolean disableCancel, int buttonBackground) {
        return newInstance(title, message, positiveButtonName, disableCancel, buttonBackground, null);
    }

    public static DialogAlert newInstance(String title, String message, String positiveButtonName, boolean disableCancel, String negButtonName) {
        return newInstance(title, message, positiveButtonName, disableCancel, R.drawable.selector_bg_common_button_1, negButtonName);
    }

    /**
     * Every overload ends here and stores a button background, so that argument key is always
     * present.
     */
    public static DialogAlert newInstance(String title, String message, String positiveButtonName, boolean disableCancel, int buttonBackground, String negButtonName) {
        DialogAlert fragment = new DialogAlert();
        Bundle args = new Bundle();
        args.putString("title_id", title);
        args.putString("message_id", message);
        args.putString("positive_button_text_id", positiveButtonName);
        args.putString("negative_button_text_id", negButtonName);
        args.putBoolean("disable_cancel", disableCancel);
        args.putInt("button_background_drawable", buttonBackground);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAfterAttach(Context context) {
        super.onAfterAttach(context);
        Fragment targetFragment = getTargetFragment();
        if (targetFragment instanceof OnAlertDialogListener) {
            this.listener = (OnAlertDialogListener) targetFragment;
            return;
        }
        Fragment parentFragment = getParentFragment();
        while (parentFragment != null) {
            if (parentFragment instanceof OnAlertDialogListener) {
                this.listener = (OnAlertDialogListener) parentFragment;
                return;
            }
            parentFragment = parentFragment.getParentFragment();
        }
        if (context instanceof OnAlertDialogListener) {
            this.listener = (OnAlertDialogListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The texts come from the arguments, which the framework keeps across recreation. Only the
        // identifier and the tag map need restoring from this bundle.
        if (savedInstanceState != null) {
            tagObjectMap.putAll((HashMap<? extends String, ? extends Object>) savedInstanceState.getSerializable("set_tag_object"));
            identifier = savedInstanceState.getInt("identifier_tag", -1);
        }

        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_alert);

        // With a listener set, the positive tap does not dismiss the dialog. The listener must
        // call dismiss itself if the dialog should close.
        dialog.findViewById(R.id.button_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickPositiveButton(identifier, DialogAlert.this);
                } else {
                    dismiss();
                }
            }
        });

        // Closes the dialog without a button callback. The dismissal still reaches the listener
        // through onDismiss.
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        String title = getArguments().getString("title_id");
        String message = getArguments().getString("message_id");
        String positiveButtonText = getArguments().getString("positive_button_text_id");
        String negativeButtonText = getArguments().getString("negative_button_text_id");
        boolean isDisableCancel = getArguments().getBoolean("disable_cancel");

        // A null or empty title hides the title view entirely.
        if (!StringUtils.isEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.title)).setText(title);
        } else {
            dialog.findViewById(R.id.title).setVisibility(View.GONE);
        }
        ((TextView) dialog.findViewById(R.id.body)).setText(message);

        Button positive = dialog.findViewById(R.id.button_positive);
        // Only null falls back to the common OK text; an empty string is shown as an empty label.
        if(positiveButtonText != null) {
            positive.setText(positiveButtonText);
        }
        else {
            positive.setText(R.string.DialogCommonOk);
        }
        Button negative = dialog.findViewById(R.id.button_negative);
        // A null negative label hides the whole parent row, not just the button.
        if (negativeButtonText == null) {
            LinearLayout parent = (LinearLayout) negative.getParent();
            parent.setVisibility(View.GONE);
        } else {
            negative.setText(negativeButtonText);
            negative.setVisibility(View.VISIBLE);
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickNegativeButton(identifier, DialogAlert.this);
                    } else {
                        dismiss();
                    }
                }
            });
        }

        // -1 is only read if the key were absent. Because every factory stores a value, the
        // positive button always gets the stored drawable unless a caller passed -1 explicitly.
        int buttonResId = getArguments().getInt("button_background_drawable", -1);
        if (buttonResId != -1) {
            positive.setBackgroundResource(buttonResId);
        }

        // The disable flag turns off three things: the close control, touch-outside cancel, and
        // fragment-level cancel through back.
        disableCancelButton(dialog, isDisableCancel);
        dialog.setCanceledOnTouchOutside(!isDisableCancel);
        setCancelable(!isDisableCancel);

        return dialog;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        if (this.listener != null) {
            listener.onCancel(identifier, this);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.listener != null) {
            listener.onDismiss(identifier, this);
        }
    }

    public void disableCancelButton(Dialog dialog, boolean disableCancel) {
        if (disableCancel) {
            dialog.findViewById(R.id.cancel).setClickable(false);
            dialog.findViewById(R.id.cancel).setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("set_tag_object", tagObjectMap);
        outState.putInt("identifier_tag", identifier);
        super.onSaveInstanceState(outState);
    }

    /**
     * Values put here are written into saved state together with the identifier.
     */
    public void setTagObject(String key, Object obj) {
        this.tagObjectMap.put(key, obj);
    }

    public Object getTagObject(String key) {
        return this.tagObjectMap.get(key);
    }

    public void setIdentifier(int identifier) {
        this.identifier = identifier;
    }

}
