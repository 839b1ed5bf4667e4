/*
 * Shows a received push message in an AlertDialog titled with the app name, and finishes
 * PushNotificationActivity when the dialog goes away. The next page travels as an enum ordinal.
 * When that page has an app URL, an open button launches the URL and a second button only closes.
 * Otherwise a single close button is shown.
 */
package com.bellavia.android.matching.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.bellavia.android.matching.activity.PushNotificationActivity;
import com.bellavia.android.matching.notification.NextPage;
import com.bellavia.android.matching.scheme.AppUrlScheme;
import com.omiai_jp.R;

/**
 * 受信したプッシュ通知のダイアログ
 * 開く画面がある場合は「見る」でその画面を開く。閉じると PushNotificationActivity も閉じる。
 */
public class PushNotificationDialogFragment extends DialogFragment {

    /**
     * A null nextPage is kept as NONE.
     */
    public static PushNotificationDialogFragment newInstance(NextPage nextPage, String message) {
        Bundle args = new Bundle();
        args.putString("arg_message", message);
        // Stored as an ordinal and read back via values(), so reordering the NextPage constants
        // changes what a restored dialog opens.
        args.putInt("arg_next_page", (nextPage != null ? nextPage : NextPage.NONE).ordinal());
        PushNotificationDialogFragment fragment = new PushNotificationDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        final NextPage nextPage = NextPage.values()[args.getInt("arg_next_page")];
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.app_name)
                .setMessage(args.getString("arg_message"));
        if (nextPage.getAppUrl() != null) {
            // The activity can be gone by the time of the tap, so it is null-checked before
            // launching.
            builder.setPositiveButton(R.string.push_notification_dialog_open, (dialog, which) -> {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    AppUrlScheme.startActivityForAppUrl(activity, nextPage.getAppUrl());
                }
            });
            builder.setNegativeButton(R.string.push_notification_dialog_close, null);
        } else {
            builder.setPositiveButton(R.string.push_notification_dialog_close, null);
        }
        return builder.create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only a PushNotificationActivity host is finished; in any other activity the dialog just
        // closes.
        if (getActivity() instanceof PushNotificationActivity) {
            getActivity().finish();
        }
    }
}
