/*
 * Contract for forwarding a key-down event's code and KeyEvent, answered with a boolean.
 */
package com.bellavia.android.matching.listener;

import android.view.KeyEvent;

public interface OnKeyDownCallback {
    boolean onKeyDown(int keyCode, KeyEvent event);
}
