/*
 * Checks runtime permissions for the camera, the microphone and photo storage, and sends the user
 * to this app's system settings page when storage access is needed. Each check goes through
 * isGranted, so a null context reads as not granted. The dialog's positive button opens the same
 * settings screen as showPermissionSetting.
 */
package com.bellavia.android.matching.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.omiai_jp.R;

/**
 * 実行時パーミッションの確認と、設定画面への案内
 */
public class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean isCameraGranted(Context context) {
        return isGranted(context, Manifest.permission.CAMERA);
    }

    public static boolean isRecordAudioGranted(Context context) {
        return isGranted(context, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Android 13 (TIRAMISU) 未満は WRITE_EXTERNAL_STORAGE、13 以降は READ_MEDIA_IMAGES を確認する
     */
    public static boolean isStorageGranted(Context context) {
        // For example API 32 checks WRITE_EXTERNAL_STORAGE and API 33 checks READ_MEDIA_IMAGES.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return isGranted(context, Manifest.permission.READ_MEDIA_IMAGES);
    }

    /**
     * 写真の利用に必要な権限の説明と、設定画面への案内を表示する
     */
    public static void showExplainStoragePermissionDialog(final Context context) {
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(R.string.permission_storage_explain_message)
                .setPositiveButton(R.string.permission_setting_button, (dialog, which) -> showPermissionSetting(context))
                .setNegativeButton(R.string.DialogCommonCancel, null)
                .show();
    }

    /**
     * このアプリの設定画面（権限の変更）を開く
     */
    public static void showPermissionSetting(Context context) {
        if (context == null) {
            return;
        }
        // The package scheme with this app's package name opens the details page for this app
        // only.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets a non-activity context, such as the application, start the settings
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static boolean isGranted(Context context, String permission) {
        // A null context returns false before checkSelfPermission is called.
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
