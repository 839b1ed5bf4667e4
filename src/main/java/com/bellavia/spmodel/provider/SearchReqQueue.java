/*
 * Runs queued search requests one at a time so their responses come back in the order they were
 * queued. A single shared instance keeps a list whose head entry is the request in flight.
 * addQueue appends an entry and starts it at once only if the list was empty. When a manager
 * reports completion through the shared listener, its entry is removed and the new head is
 * started. Each entry chooses between a first-page request and a load-next request.
 */
package com.bellavia.spmodel.provider;

import java.util.ArrayList;

/**
 * 順番にレスポンスを返却するためのリクエストキュー
 */
public class SearchReqQueue {
    private static SearchReqQueue instance = new SearchReqQueue();

    public static SearchReqQueue getInstance() {
        return instance;
    }

    private ArrayList<SearchReqEntity> queueList;

    /**
     * Every request is handed this one listener, so completion of the head is what moves the queue
     * forward; a manager that never calls onDone leaves the later entries waiting.
     */
    private SearchReqManager.ResponseListenerForQueue responseListenerForQueue = new SearchReqManager.ResponseListenerForQueue() {
        @Override
        public void onDone(SearchReqManager mgr) {
            int index = indexOf(mgr);
            if (index != -1) {
                queueList.remove(index);
            }
            if (queueList.size() > 0) {
                // 次の処理を実行
                request(queueList.get(0));
            }
        }
    };

    private SearchReqQueue() {
        queueList = new ArrayList<SearchReqEntity>();
    }

    public void addQueue(SearchReqManager mgr, boolean isLoadNext) {
        SearchReqEntity entity = new SearchReqEntity();
        entity.mgr = mgr;
        entity.isLoadNext = isLoadNext;
        addQueue(entity);
    }

    private void addQueue(SearchReqEntity entity) {
        // Emptiness is read before adding: a non-empty list means a head is already running and
        // will start this entry later from onDone.
        boolean isAlreadyOngoing = (queueList.size() > 0);
        queueList.add(entity);
        if (!isAlreadyOngoing) {
            // 今のところないので、即実行
            request(entity);
        }
    }

    private void request(SearchReqEntity entity) {
        if (entity.isLoadNext) {
            entity.mgr.loadNext(responseListenerForQueue);
        } else {
            entity.mgr.request(responseListenerForQueue);
        }
    }

    /**
     * Matches by reference, not equals, and returns the first match, so a manager queued twice is
     * removed one entry per completion.
     */
    private int indexOf(SearchReqManager mgr) {
        int index = 0;
        for (SearchReqEntity entity : queueList) {
            if (entity.mgr == mgr) {
                return index;
            }
            index++;
        }
        return -1;
    }

    private static class SearchReqEntity {
        private SearchReqManager mgr;
        private boolean isLoadNext = false;
    }
}
