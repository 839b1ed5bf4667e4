package com.bellavia.android.matching.listener;

import android.content.Intent;

/**
 * 子 Fragment から親に startActivityForResult を依頼する
 */
public interface StartActivityResultListener {
    void callStartActivityForResult(Intent intent, int requestCode);
}
