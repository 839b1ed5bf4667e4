/*
 * An EditText that calls one registered listener on every size change, before the superclass
 * handles the change.
 */
package com.bellavia.android.matching.widget.function;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.bellavia.android.matching.util.LogUtils;

public class EditTextForMsgDetail extends EditText {

    private static final String TAG = EditTextForMsgDetail.class.getSimpleName();

    public interface OnSizeChangeListener {
        void onSizeChangeEditText();
    }
    private OnSizeChangeListener onSizeChangeListener;

    public EditTextForMsgDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizedChangeListener(OnSizeChangeListener listener) {
        this.onSizeChangeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        LogUtils.d(TAG, "onSizeChanged");
        if (onSizeChangeListener != null) {
            onSizeChangeListener.onSizeChangeEditText();
        }

        // The listener runs before super.onSizeChanged and receives no dimensions, so it has to
        // read any sizes it needs from the view itself.
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
