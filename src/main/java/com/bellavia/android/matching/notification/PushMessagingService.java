/*
 * Receives Firebase Cloud Messaging tokens and messages. A new token is first marked as not yet
 * sent, and is sent right away only while a user is logged in. A message's text comes from the
 * data payload, falling back to the notification body, and its "url" is turned into a NextPage.
 * When this process is in the foreground, PushNotificationActivity is started with the text and
 * the page's ordinal; otherwise a system notification is posted that opens the page's scheme URL.
 */
package com.bellavia.android.matching.notification;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bellavia.android.matching.activity.PushNotificationActivity;
import com.bellavia.android.matching.scheme.AppUrlScheme;
import com.bellavia.android.matching.util.NotificationUtils;
import com.bellavia.android.matching.util.PrefUtils;
import com.bellavia.spmodel.provider.LoginManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.omiai_jp.R;

import java.util.Map;

/**
 * FCM の受信。
 * アプリが前面にあるときは PushNotificationActivity でダイアログを出し、
 * それ以外は通知を出す(タップで開く画面は "url" のスキームURL)。
 * データのキー: "message" 本文(無ければ notification の本文)、"url" 開く画面のスキームURL。
 */
public class PushMessagingService extends FirebaseMessagingService {

    /**
     * Every notification is posted under this one id, so a new push replaces the one still shown
     * instead of stacking up.
     */
    private static final int NOTIFICATION_ID = 9001;

    /**
     * A new token is sent at once when logged in; otherwise MainActivity sends it after login.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        // The sent flag is cleared before any send, so a token that can't be sent now stays marked
        // as pending.
        PrefUtils.putSendFcmTokenToServer(this, false);
        if (LoginManager.getInstance().isLoggedIn()) {
            NotificationUtils.sendRegistrationToServer(getApplicationContext(), token);
        }
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Map<String, String> data = remoteMessage.getData();
        String message = data.get("message");
        // The data "message" wins, and the notification body is used only when it is missing or
        // empty; for example, data without "message" plus a notification body "Hi" gives "Hi".
        if ((message == null || message.isEmpty()) && remoteMessage.getNotification() != null) {
            message = remoteMessage.getNotification().getBody();
        }
        // A push without text shows nothing.
        if (message == null || message.isEmpty()) {
            return;
        }
        // A missing, empty or unrecognised "url" gives NextPage.NONE.
        NextPage nextPage = NextPage.of(data.get("url"));
        if (isForeground()) {
            Intent intent = new Intent(this, PushNotificationActivity.class);
            // NEW_TASK is needed because the activity is started from a Service context rather
            // than from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("arg_message", message);
            // The page travels as its ordinal, so the receiver depends on NextPage's declaration
            // order; NONE is 0.
            intent.putExtra("arg_next_page", nextPage.ordinal());
            startActivity(intent);
        } else {
            showNotification(message, nextPage);
        }
    }

    private boolean isForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills in this process's importance; any value other than
        // IMPORTANCE_FOREGROUND is treated as background and gets a notification.
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /**
     * タップで MainActivity を開く(開く画面があればそのスキームURL付き)。
     */
    private void showNotification(String message, NextPage nextPage) {
        Intent intent = AppUrlScheme.createIntentForAppUrl(this, nextPage.getAppUrl());
        // With request code 0 and FLAG_UPDATE_CURRENT, an earlier PendingIntent that matches this
        // intent has its extras updated to this push's instead of a second one being created.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = getString(R.string.NotificationChannelId);
        // Notification channels exist only from API 26. Creating one with an existing id doesn't
        // change the importance the user set, so running this on every push is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(
                    channelId, getString(R.string.NotificationChannelName), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setSmallIcon(R.drawable.ic_statusbar)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent);
        NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, builder.build());
    }
}
