/*
 * Reads the version name and version code of this app or of any installed package from
 * PackageManager. The Context overloads delegate to the PackageManager ones, passing the app's own
 * package name.
 */
package com.bellavia.android.matching.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtils {

    public static String getCurrentVersionName(Context context) {
        return getCurrentVersionName(context.getPackageManager(), context.getPackageName());
    }

    public static String getCurrentVersionName(PackageManager manager, String packageName) {
        try {
            // Flags 0 request no extra package details, which is enough for the version fields.
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            return info.versionName;
        } catch (Exception e) {
            // Any failure, such as an unknown package name, yields null, so callers must handle a
            // missing name.
            return null;
        }
    }

    public static int getCurrentVersionCode(Context context) {
        return getCurrentVersionCode(context.getPackageManager(), context.getPackageName());
    }

    public static int getCurrentVersionCode(PackageManager manager, String packageName) {
        try {
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (Exception e) {
            // A result of -1 marks failure, so callers compare against it instead of catching an
            // exception.
            return -1;
        }
    }
}
