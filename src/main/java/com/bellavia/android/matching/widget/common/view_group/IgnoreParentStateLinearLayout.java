/*
 * A LinearLayout that keeps its own pressed state from reaching its children, because the press
 * dispatch to them is overridden to do nothing.
 */
package com.bellavia.android.matching.widget.common.view_group;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 親の状態を無視する LinearLayout
 */
public class IgnoreParentStateLinearLayout extends LinearLayout {

    public IgnoreParentStateLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        // Do Nothing
    }
}
