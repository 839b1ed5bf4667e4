/*
 * Asks whether to spend points when sending, and on the positive button hands the user id, action
 * code and theme code back to whoever opened the dialog. newInstance stores those three values in
 * the fragment arguments and keeps the request code. onCreateDialog builds an InnerDialog and
 * wires its buttons. When the positive button is pressed, sendResult reads the arguments back and
 * routes the same values either to the host activity or to the parent fragment. The check box
 * state is written to preferences before the result goes out, while cancelling just dismisses.
 */
package com.bellavia.android.matching.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bellavia.android.matching.constant.InterestTheme;
import com.bellavia.android.matching.dialog.internal.InnerDialog;
import com.bellavia.android.matching.listener.DialogActivityResultCallback;
import com.bellavia.android.matching.util.PrefUtils;
import com.omiai_jp.R;

/**
 * いいね！が足りないときに、ポイントを使って送るかを確かめるダイアログ。
 * 「使う」を押すと、相手・アクション・テーマを結果として返す（送信は受け取った側が usePoint() で行う）。
 * 「次回から表示しない」にチェックすると、以後はポイント利用の確認を出さない。
 */
public class UsePointDialogFragment extends AbsCompatibilityDialogFragment {

    @NonNull
    public static UsePointDialogFragment newInstance(String userId, String actionCode, InterestTheme theme, int requestCode) {
        final UsePointDialogFragment fragment = new UsePointDialogFragment();
        final Bundle bundle = new Bundle();
        // These argument keys are the same strings that sendResult reads back and reuses as Intent
        // and Bundle keys, so renaming one side breaks the round trip to the receiver.
        bundle.putString("key_user_id", userId);
        bundle.putString("key_action_code", actionCode);
        // テーマ未指定はデフォルト（0）として扱う
        bundle.putInt("key_interest_theme", theme == null ? 0 : theme.getCode());
        fragment.setArguments(bundle);
        // リクエストコードだけを保持し、結果を返すときに getTargetRequestCode で読み出す
        fragment.setTargetFragment(null, requestCode);
        return fragment;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The body, checkDisable and button ids looked up below must exist in this layout, since
        // each lookup result is used without a null check.
        final InnerDialog dialog = new InnerDialog(getActivity(), R.layout.dialog_confirmation, R.style.AppDialog_ScaleAnimation);

        ((TextView) dialog.findViewById(R.id.body)).setText(R.string.UsePointDialogMessage);
        // The check box value is read when the positive button is pressed and is ignored on
        // cancel.
        dialog.findViewById(R.id.checkDisable).setVisibility(View.VISIBLE);

        final Button positiveButton = dialog.findViewById(R.id.buttonPositive);
        positiveButton.setText(R.string.UsePointDialogPositive);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CheckBox checkDisable = dialog.findViewById(R.id.checkDisable);
                // Storing the preference before sendResult means that any check the receiver runs
                // while handling the result already sees the confirmation disabled.
                if (checkDisable.isChecked()) {
                    PrefUtils.disableConfirmation(getContext(), PrefUtils.ConfirmationType.UsePoint);
                }
                sendResult();
                // sendResult runs before dismiss while the fragment is still attached, so
                // getActivity and getParentFragment still return the host objects it routes to.
                dismiss();
            }
        });

        final Button negativeButton = dialog.findViewById(R.id.buttonNegative);
        negativeButton.setText(R.string.DialogCommonCancel);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel sends no result at all, not even RESULT_CANCELED, so the receiver only
                // ever hears about the positive choice.
                dismiss();
            }
        });

        // Touching outside cancels the same way as the cancel button, with no result sent.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * 親フラグメントがなければ Activity（DialogActivityResultCallback）へ、あれば親の onActivityResult と
     * タグ名のフラグメント結果で返す。
     */
    private void sendResult() {
        final Bundle arguments = getArguments();
        final String userId = arguments.getString("key_user_id");
        final String actionCode = arguments.getString("key_action_code");
        // The default of 0 matches what newInstance stores for a null theme, so both paths give
        // the receiver the same code.
        final int theme = arguments.getInt("key_interest_theme", 0);

        final Intent intent = new Intent();
        intent.putExtra("key_interest_theme", theme);
        intent.putExtra("key_user_id", userId);
        intent.putExtra("key_action_code", actionCode);

        final Fragment parentFragment = getParentFragment();
        // Without a parent fragment, the result reaches the activity only if it implements
        // DialogActivityResultCallback; otherwise nothing is delivered.
        if (parentFragment == null) {
            if (getActivity() instanceof DialogActivityResultCallback) {
                ((DialogActivityResultCallback) getActivity()).dispatchActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
            }
            return;
        }

        // With a parent, the result is sent twice: first as a fragment result keyed by this
        // dialog's tag (only when it was shown with a tag), then as a direct onActivityResult
        // call.
        if (getTag() != null) {
            final Bundle bundle = new Bundle();
            bundle.putInt("key_interest_theme", theme);
            bundle.putString("key_user_id", userId);
            bundle.putString("key_action_code", actionCode);
            parentFragment.getParentFragmentManager().setFragmentResult(getTag(), bundle);
        }
        // getTargetRequestCode returns the code that newInstance stored, so the parent can tell
        // this result apart from its other requests.
        parentFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
    }
}
