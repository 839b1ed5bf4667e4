package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import entity.notification.RecentEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 未読件数・通知状態の取得Provider
 * One instance for the app. Each successful request keeps the answer and passes it to every
 * registered callback, so all tab badges show the same counts.
 */
public class NotificationRecentProvider {

    private static NotificationRecentProvider instance = new NotificationRecentProvider();

    private final List<Callback> callbacks = new ArrayList<>();

    /**
     * The answer of the last successful request; null until one arrives.
     */
    private RecentEntity recentEntity;

    private NotificationRecentProvider() {
    }

    public static NotificationRecentProvider getInstance() {
        return instance;
    }

    /**
     * A callback already registered is not added again.
     */
    public void registerCallback(Callback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * Registers the callback and, when an answer is already kept, passes it at once.
     */
    public void registerCallbackAndUpdateBadge(Callback callback) {
        registerCallback(callback);
        if (recentEntity != null) {
            callback.onUpdateUnreadNumber(recentEntity);
        }
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /**
     * A failure is dropped: the kept answer stays and no callback is called.
     */
    public void request() {
        OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
        httpClientIf.requestPost("notification/recent", null, RecentEntity.class, new OkHttpClientInterface.ResponseListener<RecentEntity>() {
            @Override
            public void onResponse(ApiResponse<RecentEntity> response) {
                recentEntity = response.getValue();
                // A copy, so a callback may unregister itself while being called.
                for (Callback callback : new ArrayList<>(callbacks)) {
                    callback.onUpdateUnreadNumber(recentEntity);
                }
            }

            @Override
            public void onErrorResponse(ApiError e) {
            }
        });
    }

    public interface Callback {
        void onUpdateUnreadNumber(RecentEntity recentEntity);
    }
}
