/*
 * Reports whether the user allows this app's notifications. Also sends a push token to the server
 * through TokenFinishProvider and records a successful send in PrefUtils.
 */
package com.bellavia.android.matching.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.provider.TokenFinishProvider;

public class NotificationUtils {

    public static boolean isNotificationEnabled(Context context){
        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Reflects the app-wide notification setting as NotificationManagerCompat reports it.
        return notificationManager.areNotificationsEnabled();
    }

    public static void sendRegistrationToServer(final Context context, final String token) {
        final TokenFinishProvider provider = new TokenFinishProvider();
        provider.request(token, true, new TokenFinishProvider.ResponseListener() {
            @Override
            public void onResponse(TokenFinishProvider data) {
                // Only a successful response sets the flag read by
                // PrefUtils.getSendFcmTokenToServer; an error leaves the flag at its earlier
                // value.
                PrefUtils.putSendFcmTokenToServer(context, true);
            }

            @Override
            public void onErrorResponse(ApiError error) {
            }
        });
    }
}
