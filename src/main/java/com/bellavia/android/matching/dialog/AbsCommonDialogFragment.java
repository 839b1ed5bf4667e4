/*
 * Builds a dialog from a shared frame layout with a drop-in animation, inflating a
 * subclass-supplied content layout into the frame's container and letting the subclass wire up
 * that content. onCreateDialog first restores the extra object from saved state or, on first
 * creation, from the fragment arguments, then calls getLayoutId and setLayout in that order.
 * Subclasses may also strip the container's padding.
 */
package com.bellavia.android.matching.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bellavia.android.matching.dialog.internal.InnerDialog;
import com.omiai_jp.R;

import java.io.Serializable;

/**
 * 共通ダイアログ基底クラス
 */
public abstract class AbsCommonDialogFragment extends AbsCompatibilityDialogFragment {

    /**
     * レイアウトID
     */
    private int layoutId;

    /**
     * 付随データ
     */
    protected Serializable extra;


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // On first creation there is no saved state, so the arguments bundle is read instead,
        // using the same "tag_extra_object" key that onSaveInstanceState writes.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            extra = savedInstanceState.getSerializable("tag_extra_object");
        }
        layoutId = getLayoutId();
        Dialog dialog = new InnerDialog(getActivity(), R.layout.dialog_common, R.style.AppDialog_DropAnimation);
        LinearLayout container = (LinearLayout) dialog.findViewById(R.id.container);
        // With a non-null root, View.inflate attaches the layout to the container and returns the
        // container itself, so setLayout receives the container and finds its views through it.
        View contentsLayout = View.inflate(getContext(), layoutId, container);
        setCancelable(dialog, true);
        setLayout(contentsLayout);

        // Padding is cleared only after setLayout, so the subclass's views already sit in the
        // container.
        if (shouldPaddingGone()) {
            container.setPadding(0, 0, 0, 0);
        }

        return dialog;
    }

    /**
     * Applies one flag to both outside-touch cancellation on the dialog and the fragment's own
     * cancelable setting, so the two always agree.
     */
    void setCancelable(Dialog dialog, boolean flag) {
        dialog.setCanceledOnTouchOutside(flag);
        setCancelable(flag);
    }

    abstract int getLayoutId();

    abstract void setLayout(View contentsLayout);

    /**
     * ダイアログのPaddingを0にする
     *
     * @return true -> 0にする。
     */
    protected boolean shouldPaddingGone() {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("tag_layout_id", layoutId);
        outState.putSerializable("tag_extra_object", extra);
        super.onSaveInstanceState(outState);
    }
}
