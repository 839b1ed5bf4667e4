/*
 * Pushes a count to the home-screen icon badge through every launcher mechanism the code knows,
 * trying all of them on each updateBadge call. Broadcast paths send only when canResolveBroadcast
 * finds a receiver. Content-provider paths run only when their provider resolves. Every path names
 * the splash activity as the badged component, and the one shared instance keeps the
 * AsyncQueryHandler used for provider inserts.
 */
package com.bellavia.android.matching.util;

import android.content.AsyncQueryHandler;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.sonymobile.home.resourceprovider.BadgeProviderContract;

import java.util.List;

public class BadgeUtil {
    /**
     * Every badge path names this class, so renaming the splash activity means updating this
     * string.
     */
    private static final String SPLASH_ACTIVITY_NAME =
            "com.bellavia.android.matching.ui.splash.SplashActivity";

    private static BadgeUtil sUtil;
    private AsyncQueryHandler queryHandler;

    /**
     * singleton
     */
    public static BadgeUtil getUtil(){
        // Created on the first call; later calls return the same instance, so queryHandler
        // persists between updates.
        if (sUtil == null){
            sUtil = new BadgeUtil();
        }
        return sUtil;
    }

    /**
     * アイコンバッチの更新
     * @param counter バッチに表示する値
     */
    public void updateBadge(Context context, int counter){
        // All four updates run in order no matter what earlier ones did, and none reports success.
        updateDefaultBadge(context, counter);
        updateSonyBadge(context, counter);
        updateSamsungBadge(context, counter);
        updateHtcBadge(context, counter);
    }

    /**
     * AOSP標準バッジの更新
     */
    private void updateDefaultBadge(Context context, int counter) {
        // Standard badge broadcast carrying the count, package and class; it is sent only if a
        // receiver exists.
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", counter);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", SPLASH_ACTIVITY_NAME);

        if (canResolveBroadcast(context, intent)) {
            context.sendBroadcast(intent);
        }
    }

    /**
     * Sony standard バッジの更新
     */
    private void updateSonyBadge(Context context, int counter) {
        // When the provider exists, the count is inserted into it asynchronously. Otherwise the
        // broadcast below is used, where SHOW_MESSAGE is counter > 0, so a count of zero sends
        // false.
        if (hasSonyBadgeContentProviderExists(context)) {
            final ContentResolver resolver = context.getContentResolver();

            ContentValues cv = new ContentValues();
            cv.put("badge_count", counter);
            cv.put("package_name", context.getPackageName());
            cv.put("activity_name", SPLASH_ACTIVITY_NAME);

            // Callbacks and messages still queued on the previous handler are dropped before a new
            // handler replaces it.
            if (queryHandler != null) {
                queryHandler.removeCallbacksAndMessages(null);
                queryHandler = null;
            }
            // An anonymous subclass is needed because AsyncQueryHandler is abstract. Token 0 and a
            // null cookie are passed since no completion callback is overridden.
            queryHandler = new AsyncQueryHandler(resolver){};
            queryHandler.startInsert(0, null, BadgeProviderContract.CONTENT_URI, cv);
        } else {
            Intent intent = new Intent();
            intent.setAction("com.sonyericsson.home.action.UPDATE_BADGE");
            intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME",
                    SPLASH_ACTIVITY_NAME);
            intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE",
                    counter > 0);
            intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE",
                    String.valueOf(counter));
            intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME",
                    context.getPackageName());

            if (canResolveBroadcast(context, intent)) {
                context.sendBroadcast(intent);
            }
        }
    }

    /**
     * Sony badge 用 content provider の存在チェック
     */
    private boolean hasSonyBadgeContentProviderExists(Context context) {
        // Looks the provider up by authority; null means no such provider is installed.
        PackageManager manager = context.getPackageManager();
        ProviderInfo providerInfo =
                manager.resolveContentProvider("com.sonymobile.home.resourceprovider", 0);
        return providerInfo != null;
    }

    /**
     * Samsung standard バッジの更新
     */
    private void updateSamsungBadge(Context context, int counter) {
        if (hasSamsungBadgeContentProviderExists(context)) {
            final ContentResolver resolver = context.getContentResolver();

            final String CONTENT_AUTHORITY = "com.sec.badge";
            final String CONTENT_URI = "content://" + CONTENT_AUTHORITY + "/apps?notify=true";

            final Uri ballCntUri = Uri.parse(CONTENT_URI);
            final ContentValues contentValues = new ContentValues();
            contentValues.put("package", context.getPackageName());
            contentValues.put("class", SPLASH_ACTIVITY_NAME);
            contentValues.put("badgecount", counter);

            // 更新
            final int result = resolver.update(
                    ballCntUri,
                    contentValues,
                    "package=? AND class=?",
                    new String[]{context.getPackageName(), SPLASH_ACTIVITY_NAME});
            // Update then insert works as an upsert: if no row matched both package and class,
            // zero rows changed, so a new row with the same values is inserted.
            if (0 == result) {
                // レコード未作成の場合はinsert.
                resolver.insert(ballCntUri, contentValues);
            }
        }
    }

    /**
     * Samsung badge 用 content provider の存在チェック
     */
    private boolean hasSamsungBadgeContentProviderExists(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ProviderInfo providerInfo =
                packageManager.resolveContentProvider("com.sec.badge/apps", 0);
        return providerInfo != null;
    }

    /**
     * HTC standard バッジの更新
     */
    private static void updateHtcBadge(Context context, int counter) {
        // Sends two separate broadcasts, the first keyed by package name and the second by the
        // splash activity's short component name. Each is sent only if it has a receiver.
        Intent intent = new Intent("com.htc.launcher.action.UPDATE_SHORTCUT");
        intent.putExtra("packagename", context.getPackageName());
        intent.putExtra("count", counter);
        if (canResolveBroadcast(context, intent)) {
            context.sendBroadcast(intent);
        }

        Intent intentNoti = new Intent("com.htc.launcher.action.SET_NOTIFICATION");
        ComponentName localComponentName = new ComponentName(context, SPLASH_ACTIVITY_NAME);
        intentNoti.putExtra("com.htc.launcher.extra.COMPONENT", localComponentName.flattenToShortString());
        intentNoti.putExtra("com.htc.launcher.extra.COUNT", counter);
        if (canResolveBroadcast(context, intentNoti)) {
            context.sendBroadcast(intentNoti);
        }
    }
    /**
     * True only when at least one receiver matches, so no broadcast is sent that nothing would
     * receive.
     */
    private static boolean canResolveBroadcast(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> receivers = pm.queryBroadcastReceivers(intent, 0);
        return receivers != null && receivers.size() > 0;
    }


}
