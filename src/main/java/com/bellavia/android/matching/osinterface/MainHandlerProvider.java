package com.bellavia.android.matching.osinterface;

import android.os.Handler;
import android.os.Looper;

import com.bellavia.spmodel.osinterface.MainHandlerInterface;

/**
 * モデル層の処理をメインスレッドで実行する
 */
public class MainHandlerProvider implements MainHandlerInterface {

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Always posted, even from the main thread, so the runnable runs after the current work.
     */
    @Override
    public void runUiThread(Runnable runnable) {
        handler.post(runnable);
    }
}
