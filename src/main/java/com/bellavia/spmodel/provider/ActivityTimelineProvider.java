/*
 * Keeps the paged activity timeline in memory, fetched by POST to the timeline endpoint in pages
 * of 50. requestInit or request starts over, and the first response after that replaces the list.
 * loadNext then asks for the page after the last cached activity and appends it. hasNext, the
 * referrer and isDataInit reflect the latest response and are read through the getters.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import entity.activity.ActivityEntity;
import entity.activity.TimelineEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityTimelineProvider {
    private ArrayList<ActivityEntity> timelineList = new ArrayList<>();
    private boolean hasNext = false;
    private boolean isDataInit;
    private String referrer;

    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();

    public void requestInit(final ResponseListener listener){
        // Clearing here empties the list at once, so getCount reads zero while the request is in
        // flight; request alone keeps the old entries until the reply arrives.
        timelineList.clear();
        request(listener);
    }

    public void request(final ResponseListener listener) {
        hasNext = false;
        // Marks the next response as a fresh first page, so onResponse clears the list before
        // adding to it.
        isDataInit = false;
        requestCore(null, listener);
    }

    private void requestCore(HashMap<String, String> map, final ResponseListener listener) {
        if(map == null)
            map = new HashMap<>();
        // The page size is fixed at 50 for the first page and for every later one.
        map.put("size", String.valueOf(50));
        httpClientIf.requestPost("activity/timeline", map, TimelineEntity.class, new OkHttpClientInterface.ResponseListener<TimelineEntity>() {
            @Override
            public void onResponse(ApiResponse<TimelineEntity> response) {
                if(!isDataInit) {
                    isDataInit = true;
                    timelineList.clear();
                }
                TimelineEntity ent = response.getValue();
                // Any non-empty page means more may follow, and only an empty page ends paging: a
                // page of 50 gives true, a page of 0 gives false.
                hasNext = !(ent.activities.size() <= 0);
                referrer = ent.referrer;
                timelineList.addAll(ent.activities);
                if(listener != null)
                    listener.onResponse(ActivityTimelineProvider.this);
            }

            @Override
            public void onErrorResponse(ApiError e) {
                if(listener != null)
                    listener.onErrorResponse(e);
            }
        });
    }

    public void loadNext(final ResponseListener listener){
        HashMap<String, String> map = new HashMap<>();
        // Precondition: the list is non-empty, or get(-1) throws IndexOutOfBoundsException. With
        // 50 cached items, the id at index 49 is sent as the cursor.
        map.put("max_activity_id", timelineList.get(timelineList.size() - 1).activityId.toString());
        requestCore(map, listener);
    }

    public int getCount() {
        return timelineList.size();
    }

    public ActivityEntity getInfo(int i) {
        return timelineList.get(i);
    }

    public boolean hasNext() {
        return hasNext;
    }
    
    public boolean isDataInit() {
        return isDataInit;
    }

    public String getFootPrintReferrer() {
        return referrer;
    }

    public void removeByUserId(Long userId){
        // Matches are collected first and removed after the loop, because removing inside the
        // for-each would throw ConcurrentModificationException.
        List<ActivityEntity> tmp = new ArrayList<>();
        for (ActivityEntity activityEntity : timelineList) {
            if(activityEntity.userId.equals(userId)) {
                tmp.add(activityEntity);
            }
        }
        if(tmp.isEmpty())
            return;     // 削除対象なし
        timelineList.removeAll(tmp);
    }

    public interface ResponseListener {
        void onResponse(ActivityTimelineProvider provider);
        void onErrorResponse(ApiError e);
    }
}
