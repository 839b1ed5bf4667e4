/*
 * Contract for passing an activity result's codes and Intent to an implementer.
 */
package com.bellavia.android.matching.listener;

import android.content.Intent;

/**
 * Activity の結果を受け渡すためのコールバック
 */
public interface DialogActivityResultCallback {
    void dispatchActivityResult(int requestCode, int resultCode, Intent data);
}
