/*
 * Process-wide entry point for the activity timeline. One shared instance owns a single
 * ActivityTimelineProvider and a list of registered callbacks. Reads go straight to the provider,
 * and each asynchronous provider result becomes a notification sent to every registered callback.
 * Call initTimeline before paging with loadNextTimeline, because paging and the header check both
 * read entries that exist only after a load has succeeded.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.entity.ApiError;

import entity.activity.ActivityEntity;

import java.util.ArrayList;

public class ActivityTimelineManager {
    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static ActivityTimelineManager instance = new ActivityTimelineManager();
    private ActivityTimelineProvider activityTimelineProvider = new ActivityTimelineProvider();
    /**
     * Kept free of duplicates by registerCallback, and notified in registration order.
     */
    private ArrayList<Callback> callbacks = new ArrayList<>();
    
    public static ActivityTimelineManager getInstance() {
        return instance;
    }
    private ActivityTimelineManager(){

    }

    /**
     * Registering a callback that is already present does nothing, so no callback is notified
     * twice for one event.
     */
    public void registerCallback(Callback callback) {
        if(!callbacks.contains(callback))
            callbacks.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        if(callbacks.contains(callback))
            callbacks.remove(callback);
    }


    public void initTimeline() {
        activityTimelineProvider.requestInit(new ActivityTimelineProvider.ResponseListener() {
            @Override
            public void onResponse(ActivityTimelineProvider activityTimelineProvider) {
                // The loop walks the live list, so a callback must not register or unregister
                // during a notification, or the ArrayList iterator throws
                // ConcurrentModificationException.
                for (Callback callback : callbacks) {
                    callback.onFinishedInitTimeline();
                }
            }

            @Override
            public void onErrorResponse(ApiError e) {
                for (Callback callback : callbacks) {
                    callback.onFailedInitTimeline(e);
                }
            }
        });
    }

    public boolean isTimelineInit() {
        return activityTimelineProvider.isDataInit();
    }
    
    public boolean hasNextTimeline() {
        return activityTimelineProvider.hasNext();
    }

    public void loadNextTimeline() {
        activityTimelineProvider.loadNext(new ActivityTimelineProvider.ResponseListener() {
            @Override
            public void onResponse(ActivityTimelineProvider activityTimelineProvider) {
                for (Callback callback : callbacks) {
                    callback.onFinishedLoadNextTimeline();
                }
            }

            @Override
            public void onErrorResponse(ApiError e) {
                for (Callback callback : callbacks) {
                    callback.onFailedLoadNextTimeline(e);
                }
            }
        });
    }
    
    public ActivityEntity getTimelineIndex(int i) {
        return activityTimelineProvider.getInfo(i);
    }

    public int getCount() {
        return activityTimelineProvider.getCount();
    }

    /**
     * Asks the server about the first cached activity; with an empty timeline no request is made
     * and no callback fires.
     */
    public void requestHeaderUpdated() {
        if(getCount() <= 0)
            return;
        // Index 0 is the first entry of the first page loaded, and its activityId is sent as a
        // decimal string.
        ActivityEntity ent = getTimelineIndex(0);
        ActivityHeaderProvider pvd = new ActivityHeaderProvider();
        pvd.request(String.valueOf(ent.activityId.longValue()), new ActivityHeaderProvider.ResponseListener() {
            @Override
            public void onResponse(ActivityHeaderProvider provider) {
                for (Callback callback : callbacks) {
                    callback.onHeaderUpdated(provider.isUpdated());
                }
            }

            // Failures are dropped, so callbacks receive onHeaderUpdated only after a successful
            // response.
            @Override
            public void onErrorResponse(ApiError e) {
            }
        });
    }

    public String getFootPrintReferrer() {
        return activityTimelineProvider.getFootPrintReferrer();
    }

    /**
     * Only the cached list is filtered; no request is sent and no callback is notified.
     */
    public void removeByUserId(Long userId) {
        activityTimelineProvider.removeByUserId(userId);
    }

    public interface Callback {
        void onFinishedInitTimeline();
        void onFailedInitTimeline(ApiError e);
        void onFinishedLoadNextTimeline();
        void onFailedLoadNextTimeline(ApiError e);
        void onHeaderUpdated(boolean result);
    }
}
