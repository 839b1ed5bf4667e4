/*
 * Shows a full-screen dialog with a text field prefilled with a nickname from the arguments. OK
 * passes the field's current text to a listener, and cancel only closes the dialog. The listener
 * is resolved on attach: the target fragment first, then the nearest ancestor fragment, then the
 * host context. Analytics events are sent when the dialog is created and on each button press.
 */
package com.bellavia.android.matching.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils;
import com.bellavia.android.matching.util.LogUtils;
import com.omiai_jp.R;

public class InputNickNameDialogFragment extends AbsCompatibilityDialogFragment {

    private NickNameInputDialogListener listener;
    public static final String TAG = InputNickNameDialogFragment.class.getSimpleName();

    /**
     * The nickname goes into the arguments so it survives fragment recreation; a null value leaves
     * the field empty, because TextView treats null text as empty.
     */
    public static InputNickNameDialogFragment newInstance(String nickName) {
        final Bundle bundle = new Bundle();
        bundle.putString("bundle_key_nick_name", nickName);

        final InputNickNameDialogFragment fragment = new InputNickNameDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAfterAttach(Context context) {
        super.onAfterAttach(context);

        // Same lookup order as the image picker: the target fragment first, then the nearest
        // ancestor fragment, then the context.
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null && targetFragment instanceof NickNameInputDialogListener) {
            this.listener = (NickNameInputDialogListener) targetFragment;
        } else {
            Fragment parentFragment = getParentFragment();
            // Stops at the first ancestor that implements the interface; return skips the context
            // fallback.
            while (parentFragment != null) {
                if (parentFragment instanceof NickNameInputDialogListener) {
                    this.listener = (NickNameInputDialogListener) parentFragment;
                    return;
                }
                parentFragment = parentFragment.getParentFragment();
            }

            if (context instanceof NickNameInputDialogListener) {
                this.listener = (NickNameInputDialogListener) context;
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Window setup happens before setContentView, because requestFeature must precede adding
        // content.
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final View dialogLayout = View.inflate(getActivity(), R.layout.dialog_input_nickname, null);
        dialog.setContentView(dialogLayout);

        final EditText nickname = dialogLayout.findViewById(R.id.item_nickname);

        // Prefills the field with the current nickname, which the user edits from there.
        nickname.setText(getArguments().getString("bundle_key_nick_name"));

        dialogLayout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the back-link event before dismissing, while requireContext still has an
                // attached context.
                FirebaseAnalyticsUtils.AnalyticsSelectContent.BackLink.send(requireContext());
                dismiss();
            }
        });

        dialogLayout.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the text exactly as entered, with no trimming or validation, then logs
                // the decision event and dismisses.
                listener.onSuccess(nickname.getText().toString());
                FirebaseAnalyticsUtils.AnalyticsSelectContent.DecisionLink.send(requireContext());
                dismiss();
            }
        });

        LogUtils.d("omiai_firebase", "input nickname dialog");
        // Sent on every onCreateDialog, so a dialog recreated after a configuration change logs
        // the page view again.
        FirebaseAnalyticsUtils.AnalyticsPage.InputNicknamePage.send(requireContext());
        return dialog;
    }

    /**
     * Receives the final nickname text when OK is pressed.
     */
    public interface NickNameInputDialogListener {
        void onSuccess(String s);
    }
}
