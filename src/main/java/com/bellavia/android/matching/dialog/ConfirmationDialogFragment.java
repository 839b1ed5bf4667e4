/*
 * Shows a configurable confirmation dialog and reports the user's choice back to its caller.
 * Builder collects options into a serializable DialogInfo, and newInstance puts that object, an
 * optional extra string and a request code into the fragment's arguments. onCreateDialog reads
 * them back from saved state or arguments, then wires the body, checkbox, buttons and cancel
 * behaviour. A positive tap sends RESULT_OK with the checkbox state and the extra to the parent
 * fragment, or else to an activity implementing DialogActivityResultCallback. A negative tap logs
 * an analytics event and, only when there is a parent fragment, sends RESULT_CANCELED.
 */
package com.bellavia.android.matching.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils;
import com.bellavia.android.matching.dialog.internal.InnerDialog;
import com.bellavia.android.matching.listener.DialogActivityResultCallback;
import com.omiai_jp.R;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class ConfirmationDialogFragment extends AbsCompatibilityDialogFragment {

    /**
     * Fluent builder; anything not set keeps the DialogInfo defaults, and requestCode and extra
     * stay 0 and null.
     */
    public static class Builder {
        private Context context;
        private DialogInfo dialogInfo;
        private int requestCode;
        private String extra;

        /**
         * The context is used only to resolve string resource ids when an int overload is called.
         */
        public Builder(Context context) {
            this.context = context;
            this.dialogInfo = new DialogInfo();
        }

        /**
         * Never yields null, because the constructor always creates a DialogInfo.
         */
        public ConfirmationDialogFragment create() {
            return newInstance(dialogInfo, requestCode, extra);
        }

        public Builder setBody(CharSequence body) {
            dialogInfo.body = body;
            return this;
        }

        /**
         * Resolves the string at once, so the text is fixed in the language of the given context.
         */
        public Builder setBody(int bodyId) {
            return setBody(context.getResources().getString(bodyId));
        }

        /**
         * A value of 0 means no extra layout is inflated.
         */
        public Builder setCenterBody(int centerBodyLayoutId) {
            dialogInfo.centerBodyLayoutId = centerBodyLayoutId;
            return this;
        }

        public Builder setPositiveLabel(String label) {
            dialogInfo.positiveLabel = label;
            return this;
        }

        public Builder setPositiveLabel(int labelResId) {
            return setPositiveLabel(context.getResources().getString(labelResId));
        }

        public Builder setNegativeLabel(String label) {
            dialogInfo.negativeLabel = label;
            return this;
        }

        public Builder setNegativeLabel(int label) {
            return setNegativeLabel(context.getResources().getString(label));
        }

        public Builder setHasCheck(boolean check) {
            dialogInfo.hasCheck = check;
            return this;
        }

        public Builder setHasNegativeButton(boolean negativeButton) {
            dialogInfo.hasNegativeButton = negativeButton;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialogInfo.cancelable = cancelable;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }
    }

    /**
     * Returns null when dialogInfo is null. The request code is kept through setTargetFragment
     * with a null target so that getTargetRequestCode can return it later in the click handlers.
     */
    public static ConfirmationDialogFragment newInstance(DialogInfo dialogInfo, int requestCode, String extra) {
        if (dialogInfo == null) {
            return null;
        }

        ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("tag_serializable", dialogInfo);
        bundle.putString("tag_extra_object", extra);
        fragment.setArguments(bundle);
        fragment.setTargetFragment(null, requestCode);

        return fragment;
    }

    /**
     * Filled in onCreateDialog and written back out in onSaveInstanceState.
     */
    private DialogInfo dialogInfo;
    private String extra;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After recreation the saved state holds the same two keys that onSaveInstanceState wrote,
        // so either bundle can be read the same way.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        dialogInfo = (ConfirmationDialogFragment.DialogInfo) savedInstanceState.getSerializable("tag_serializable");
        extra = savedInstanceState.getString("tag_extra_object");
        InnerDialog dialog = new InnerDialog(getActivity(), R.layout.dialog_confirmation, R.style.AppDialog_ScaleAnimation);
        // The custom view is added to the centerBody container before the other parts are
        // configured.
        if (dialogInfo.centerBodyLayoutId != 0) {
            View centerBodyView = View.inflate(getContext(), dialogInfo.centerBodyLayoutId, null);
            LinearLayout layout = dialog.findViewById(R.id.centerBody);
            layout.addView(centerBodyView);
        }
        setMessage(dialog, dialogInfo);
        setCheckBox(dialog, dialogInfo);
        setPositiveButton(dialog, dialogInfo);
        setNegativeButton(dialog, dialogInfo);
        setCancelable(dialog, dialogInfo);

        return dialog;
    }

    /**
     * A null body hides the text view instead of leaving an empty gap.
     */
    void setMessage(Dialog dialog, DialogInfo dialogInfo) {
        TextView message = dialog.findViewById(R.id.body);
        if (dialogInfo.body != null) {
            message.setText(dialogInfo.body);
        } else {
            message.setVisibility(View.GONE);
        }
    }

    void setCheckBox(Dialog dialog, DialogInfo dialogInfo) {
        dialog.findViewById(R.id.checkDisable).setVisibility(dialogInfo.hasCheck ? View.VISIBLE : View.GONE);
    }

    /**
     * Without a negative button the positive button gets a different background drawable. That
     * check reads the field, which onCreateDialog has set to the same object as the parameter. An
     * empty or null label falls back to the common OK string.
     */
    void setPositiveButton(Dialog dialog, DialogInfo dialogInfo) {
        Button posBtn = dialog.findViewById(R.id.buttonPositive);
        if (!this.dialogInfo.hasNegativeButton) {
            posBtn.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.selector_dialog_confirmation_button));
        }
        if (StringUtils.isNotEmpty(dialogInfo.positiveLabel)) {
            posBtn.setText(dialogInfo.positiveLabel);
        } else {
            posBtn.setText(R.string.DialogCommonOk);
        }

        dialog.findViewById(R.id.buttonPositive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A parent fragment takes priority. With no parent and an activity that does not
                // implement the callback, no result is delivered, but the dialog is still
                // dismissed.
                Fragment parentFragment = getParentFragment();
                CheckBox checkDisable = dialog.findViewById(R.id.checkDisable);
                Intent intent = new Intent();
                // The checkbox state is sent even when it is hidden, in which case it is its
                // layout default.
                intent.putExtra("tag_disable_confirmation", checkDisable.isChecked());
                intent.putExtra("tag_extra_object", extra);
                if (parentFragment == null) {
                    if (getActivity() instanceof DialogActivityResultCallback) {
                        ((DialogActivityResultCallback) getActivity()).dispatchActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                    }
                } else {
                    parentFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                }
                dismiss();
            }
        });
    }

    /**
     * Sets both the dialog and the fragment, so touch-outside, back and fragment-level cancel all
     * follow the single cancelable flag.
     */
    void setCancelable(Dialog dialog, DialogInfo dialogInfo) {
        dialog.setCanceledOnTouchOutside(dialogInfo.cancelable);
        dialog.setCancelable(dialogInfo.cancelable);
        setCancelable(dialogInfo.cancelable);
    }

    /**
     * When hidden, the divider is hidden too. When shown, an empty or null label falls back to the
     * common Cancel string.
     */
    void setNegativeButton(Dialog dialog, DialogInfo dialogInfo) {
        Button negBtn = dialog.findViewById(R.id.buttonNegative);
        if (!dialogInfo.hasNegativeButton) {
            negBtn.setVisibility(View.GONE);
            dialog.findViewById(R.id.buttonBorder).setVisibility(View.GONE);
        } else {
            if (StringUtils.isNotEmpty(dialogInfo.negativeLabel)) {
                negBtn.setText(dialogInfo.negativeLabel);
            } else {
                negBtn.setText(R.string.DialogCommonCancel);
            }
            negBtn.setVisibility(View.VISIBLE);
            negBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The analytics event is sent before the result on every negative tap.
                    FirebaseAnalyticsUtils.AnalyticsSelectContent.CancelLink.send(requireContext());
                    Fragment parentFragment = getParentFragment();
                    // Unlike the positive path, an activity receives no callback here; the dialog
                    // is only dismissed.
                    if(parentFragment == null) {
                        dismiss();
                    }
                    else {
                        parentFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, null);
                        dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putSerializable("tag_serializable", dialogInfo);
        outState.putString("tag_extra_object", extra);
        super.onSaveInstanceState(outState);
    }

    /**
     * Defaults: no checkbox, a negative button shown, and not cancelable.
     */
    public static class DialogInfo implements Serializable {
        public boolean hasCheck;
        public boolean hasNegativeButton = true;
        public boolean cancelable = false;
        public CharSequence body = null;
        public String positiveLabel;
        public String negativeLabel;
        /**
         * 0 means no center body.
         */
        @LayoutRes
        public int centerBodyLayoutId = 0;
    }
}
