/*
 * Opens the store details page for this app's own package or for a given package, by firing a VIEW
 * intent on a web URL.
 */
package com.bellavia.android.matching.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class GooglePlayUtils {

    public static void startPlayStoreForMyApp(Context context) {
        final String packageName = context.getPackageName();
        startPlayStore(context, packageName);
    }

    public static void startPlayStore(Context context, String packageName){
        final Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                + packageName);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // No new-task flag is added, so context should be an Activity; the system chooses which
        // app handles the URL.
        context.startActivity(intent);
    }
}
