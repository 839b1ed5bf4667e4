/*
 * Builds a title-less dialog with a transparent window background from a layout with two buttons.
 * One button opens the display settings screen for retired members, and the other only closes the
 * dialog. Building the dialog also calls PrefUtils to record the guidance as shown, so the record
 * is written before either button is tapped, and again on each recreation.
 */
package com.bellavia.android.matching.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.bellavia.android.matching.activity.mypage.EditDisplayRetiredActivity;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.util.PrefUtils;
import com.omiai_jp.R;

/**
 * 退会済み会員の表示設定を案内するダイアログ。一度表示したら以降は表示しない。
 */
public class EditDisplayRetiredDialogFragment extends AbsCompatibilityDialogFragment {

    public static EditDisplayRetiredDialogFragment newInstance() {
        return new EditDisplayRetiredDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Theme_AppDialog_SlideAnimation);
        // requestFeature must precede setContentView, or the window throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // With a transparent window background, only what the inflated layout draws is visible
        // around the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View root = View.inflate(getActivity(), R.layout.dialog_edit_display_retired, null);
        dialog.setContentView(root);

        // 案内は一度だけ
        PrefUtils.disableEditDisplayRetiredDialog(getContext());

        // 設定画面へ
        root.findViewById(R.id.button_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The transition helper is called right after startActivity so it can apply to the
                // transition just started; dismiss comes last.
                startActivity(new Intent(getActivity(), EditDisplayRetiredActivity.class));
                ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
                dismiss();
            }
        });
        root.findViewById(R.id.button_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }
}
