/*
 * Shows a full-screen, untitled dialog that prompts the user to fill out their profile, with a
 * close image and buttons for editing the self-introduction and the photos. The edit buttons don't
 * act on their own: they forward to a listener found among the ancestor fragments when the dialog
 * attaches, and they pass the dialog so the receiver can dismiss it. With no such ancestor the
 * listener stays null and only the close image does anything.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.omiai_jp.R;

/**
 * プロフィールの充実を促すためのダイアログ
 */

public class PromoteProfileDialogFragment extends AbsCompatibilityDialogFragment {
    /**
     * Implemented by an enclosing fragment; each method receives this dialog, so the handler
     * decides whether to dismiss it.
     */
    public interface PromoteProfileDialogListener {
        void onClickEditSelfIntroduction(PromoteProfileDialogFragment dialogFragment);
        void onClickEditPhoto(PromoteProfileDialogFragment dialogFragment);
    }

    //--------------------------------------------------------------------------------
    // Constructors & Factory
    //--------------------------------------------------------------------------------
    private PromoteProfileDialogListener listener;

    public static PromoteProfileDialogFragment newInstance() {
        return new PromoteProfileDialogFragment();
    }


    // -------------------------------------------------------------------------------
    // Override/implements
    // -------------------------------------------------------------------------------
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Theme_AppDialog_SlideAnimation);
        // Must come before setContentView, because the framework rejects feature requests once
        // content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        View root = View.inflate(getActivity(), R.layout.dialog_promote_profile, null);
        dialog.setContentView(root);

        root.findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Unlike the close image, these buttons leave the dialog open; the null check keeps them
        // inert when no listener was found.
        root.findViewById(R.id.buttonIntroduction).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickEditSelfIntroduction(this);
            }
        });

        root.findViewById(R.id.buttonSubPhoto).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickEditPhoto(this);
            }
        });

        return dialog;
    }

    //ダイアログをアタッチする際のFragmentのリスナーがあるかを確認して設定する.
    @Override
    public void onAfterAttach(Context context) {
        super.onAfterAttach(context);

        // The search starts at the direct parent and climbs, so the nearest implementing ancestor
        // wins, and the hosting activity is never checked. Example: with this dialog inside
        // fragment B inside fragment A, and both implementing the interface, it binds to B.
        Fragment fragment = getParentFragment();

        while (fragment != null) {
            if (fragment instanceof PromoteProfileDialogListener) {
                listener = (PromoteProfileDialogListener) fragment;
                return;
            }
            fragment = fragment.getParentFragment();
        }
    }
}
