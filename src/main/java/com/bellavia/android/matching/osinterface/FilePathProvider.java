package com.bellavia.android.matching.osinterface;

import android.content.Context;

import com.bellavia.spmodel.osinterface.FilePathInterface;

/**
 * モデル層へアプリのファイル保存先を渡す
 */
public class FilePathProvider implements FilePathInterface {

    private final Context context;

    public FilePathProvider(Context context) {
        // The application context is kept, so no activity is leaked through the model singleton.
        this.context = context.getApplicationContext();
    }

    @Override
    public String getFilesDir() {
        return context.getFilesDir().getAbsolutePath();
    }
}
