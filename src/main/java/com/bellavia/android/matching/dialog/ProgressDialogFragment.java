/*
 * Shows a full-screen, transparent, non-cancelable progress dialog that is always addressed by one
 * fixed tag. show adds it only when no fragment with that tag exists in the controller's fragment
 * manager, so overlapping requests share one, and dismiss removes it by the same tag.
 */
package com.bellavia.android.matching.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bellavia.android.matching.controller.DialogFragmentController;
import com.omiai_jp.R;

public class ProgressDialogFragment extends AbsCompatibilityDialogFragment {

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_progress);
        // The user cannot close it; only the static dismiss removes it.
        setCancelable(false);
        return dialog;
    }

    public static void show(DialogFragmentController dialogFragmentController) {
        Fragment fragment = dialogFragmentController.getFragmentManager().
                findFragmentByTag("ProgressDialogFragment");
        if (fragment == null) {
            ProgressDialogFragment dialogFragment = new ProgressDialogFragment();
            dialogFragmentController.show(dialogFragment, "ProgressDialogFragment");
        }
    }

    public static void dismiss(DialogFragmentController dialogFragmentController) {
        dialogFragmentController.dismiss("ProgressDialogFragment");
    }
}
