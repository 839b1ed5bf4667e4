/*
 * Tells the user about a signup login bonus in a plain AlertDialog whose message includes the
 * ticket count, then hands control back to the activity when it closes. newInstance serializes the
 * entity to JSON with Gson and stores a task ID. onCreateDialog parses that JSON back. onDismiss
 * reports RESULT_OK with the task ID as the request code.
 */
package com.bellavia.android.matching.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.bellavia.android.matching.listener.DialogActivityResultCallback;
import com.google.gson.Gson;
import com.omiai_jp.R;

import entity.incentive.login_bonus.LoginBonusImplEntity;

/**
 * 新規登録ログインボーナスのダイアログ
 * 閉じるとタスクIDを requestCode にして Activity に結果を返す(次のログインタスクへ進む)。
 */
public class LoginBonusSignupDialogFragment extends AbsCompatibilityDialogFragment {

    /**
     * The entity is stored as JSON in the arguments so it survives recreation of the fragment.
     */
    public static LoginBonusSignupDialogFragment newInstance(LoginBonusImplEntity entity, int taskId) {
        Bundle args = new Bundle();
        args.putString("bundle_key_login_bonus", new Gson().toJson(entity));
        args.putInt("bundle_key_task_id", taskId);
        LoginBonusSignupDialogFragment fragment = new LoginBonusSignupDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LoginBonusImplEntity entity = new Gson().fromJson(
                requireArguments().getString("bundle_key_login_bonus"), LoginBonusImplEntity.class);
        // A null entity, as when the JSON string is missing, shows 0 tickets instead of failing.
        int tickets = entity != null ? entity.ticketsAll : 0;
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.login_bonus_signup_dialog_title)
                .setMessage(getString(R.string.login_bonus_signup_dialog_message, tickets))
                .setPositiveButton(R.string.DialogCommonOk, null)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The result is sent for any dismissal, not only the OK button, and only when the activity
        // implements the callback.
        if (getActivity() instanceof DialogActivityResultCallback && getArguments() != null) {
            ((DialogActivityResultCallback) getActivity()).dispatchActivityResult(
                    getArguments().getInt("bundle_key_task_id"), Activity.RESULT_OK, null);
        }
    }
}
