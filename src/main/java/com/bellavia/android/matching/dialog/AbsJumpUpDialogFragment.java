/*
 * Shows a dialog whose whole layout comes from the subclass, slides it in from the bottom, and
 * closes it when the user swipes down on a subclass-chosen view. onCreateDialog gets the layout
 * id, makes the dialog cancelable, lets the subclass configure it, then attaches the touch
 * listener to the flick view. That listener and isFlickToBottom share beforeY: the press position
 * is stored on ACTION_DOWN and compared with the release position on ACTION_UP.
 */
package com.bellavia.android.matching.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.bellavia.android.matching.dialog.internal.InnerDialog;
import com.omiai_jp.R;

/**
 * 画面の下からスライドして表示されるダイアログクラス
 */
public abstract class AbsJumpUpDialogFragment extends AbsCompatibilityDialogFragment {

    /**
     * レイアウトID
     */
    private int layoutId;

    /**
     * ダイアログ生成
     *
     * @return ダイアログのインスタンス
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        layoutId = getLayoutId();
        Dialog dialog = new InnerDialog(getActivity(), layoutId, R.style.AppDialog_SlideBottomAnimation);
        setCancelable(dialog, true);
        setLayout(dialog);
        // getFlickViewId must name a view inside the dialog's layout, because the result is used
        // without a null check.
        View flickView = dialog.findViewById(getFlickViewId());
        flickView.setOnTouchListener(touchListener);

        return dialog;
    }

    /**
     * ダイアログを閉じる判定用Y座標
     */
    private float beforeY;

    /**
     * フリック判定
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Stores the press position, relative to the touched view, for the comparison
                    // made on release.
                    beforeY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (isFlickToBottom(event.getY())) {
                        dismiss();
                    }
                    // The listener consumes the touch, so performClick keeps the view's click
                    // behaviour, including accessibility.
                    v.performClick();
                    break;
                default:
                    break;
            }
            // Returning true for every event, ACTION_DOWN included, is what makes the view keep
            // receiving the gesture up to ACTION_UP.
            return true;
        }
    };

    /**
     * フリックしたかどうかの判定
     *
     * @param y Y座標
     * @return ダイアログを閉じる場合はtrue
     */
    private boolean isFlickToBottom(float y) {
        // Only a downward move of more than 150 pixels closes the dialog: press at 100 and release
        // at 260 gives 160 and dismisses, while release at 240 gives 140 and keeps it open.
        return y > beforeY && y - beforeY > 150;
    }


    void setCancelable(Dialog dialog, boolean flag) {
        dialog.setCanceledOnTouchOutside(flag);
        setCancelable(flag);
    }

    abstract int getLayoutId();

    abstract int getFlickViewId();

    abstract void setLayout(Dialog dialog);

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("tag_layout_id", layoutId);
        super.onSaveInstanceState(outState);
    }

}
