/*
 * Prompts the user to register a profile photo and reports the choice to the host when the dialog
 * is dismissed. The register button sets the result to RESULT_OK before dismissing; any other
 * dismissal leaves RESULT_CANCELED. On dismissal, a host context that implements
 * DialogActivityResultCallback receives the target request code and that result.
 */
package com.bellavia.android.matching.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.bellavia.android.matching.listener.DialogActivityResultCallback;
import com.omiai_jp.R;

/**
 * プロフィール写真登録を促すダイアログ.
 */

public class RequestProfilePhotoDialogFragment extends AbsCommonDialogFragment {
    private DialogActivityResultCallback callback;
    /**
     * Both buttons share this listener and both dismiss, but only the register button changes the
     * result code.
     */
    private View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.button_register) {
                resultCode = Activity.RESULT_OK;
            }

            dismiss();
        }
    };

    private int resultCode = Activity.RESULT_CANCELED;

    @Override
    void setLayout(View layout) {
        layout.findViewById(R.id.button_register).setOnClickListener(viewClickListener);
        layout.findViewById(R.id.button_close).setOnClickListener(viewClickListener);
    }

    @Override
    public void onAfterAttach(Context context) {
        super.onAfterAttach(context);

        if (!(context instanceof DialogActivityResultCallback)) {
            return;
        }

        callback = (DialogActivityResultCallback) context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (callback == null) {
            super.onDismiss(dialog);
            return;
        }

        // The data is always null, so the callback learns only the request code and the result
        // code.
        callback.dispatchActivityResult(
            getTargetRequestCode(),
            resultCode,
            null);

        super.onDismiss(dialog);
    }

    @Override
    protected boolean shouldPaddingGone() {
        return true;
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_request_profile_photo;
    }
}
