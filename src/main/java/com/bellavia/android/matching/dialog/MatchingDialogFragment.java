/*
 * Announces a new match with the partner's photo, using a user ID and photo path stored in the
 * arguments. The send-message button logs an analytics event, opens the message screen for that
 * user with a slide transition and closes the dialog. The close mark only closes it.
 */
package com.bellavia.android.matching.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils;
import com.bellavia.android.matching.dialog.internal.InnerDialog;
import com.bellavia.android.matching.scheme.AppUrlScheme;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.widget.common.image_view.ProfilePhotoImageView;
import com.omiai_jp.R;

/**
 * マッチング成立を知らせるダイアログ。相手の写真を出し、「メッセージを送る」で相手とのメッセージ画面を開く。
 */
public class MatchingDialogFragment extends AbsCompatibilityDialogFragment {

    @NonNull
    public static MatchingDialogFragment newInstance(String userId, String photoPath) {
        final MatchingDialogFragment fragment = new MatchingDialogFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("key_user_id", userId);
        bundle.putString("key_photo_path", photoPath);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments is not null-checked, so the fragment must be created through newInstance.
        final String userId = getArguments().getString("key_user_id");
        final String photoPath = getArguments().getString("key_photo_path");

        final InnerDialog dialog = new InnerDialog(getActivity(), R.layout.dialog_matching, R.style.AppDialog_ScaleAnimation);

        ((ProfilePhotoImageView) dialog.findViewById(R.id.partnerPhoto)).load(photoPath);

        dialog.findViewById(R.id.buttonSendMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is sent before navigation, so the tap is logged even if starting the
                // screen fails.
                FirebaseAnalyticsUtils.AnalyticsSelectContent.SendGreetingLink.send(requireContext());
                startActivity(AppUrlScheme.createIntentForMessageView(getActivity(), userId));
                ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
                dismiss();
            }
        });

        dialog.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // This is logged in onCreateDialog, so each recreation of the dialog, such as after
        // rotation, logs the page again.
        FirebaseAnalyticsUtils.AnalyticsPage.MatchingEstablishedDialog.send(requireContext());
        return dialog;
    }
}
