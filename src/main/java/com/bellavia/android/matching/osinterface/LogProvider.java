/*
 * Forwards the model layer's debug and error logs, with their throwable, to android.util.Log under
 * the caller's tag.
 */
package com.bellavia.android.matching.osinterface;

import android.util.Log;

import com.bellavia.spmodel.osinterface.LogInterface;

/**
 * モデル層のログを Android の Log へ出力する
 */
public class LogProvider implements LogInterface {

    @Override
    public void d(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
