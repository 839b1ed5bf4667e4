/*
 * Runs one search as a two-step chain: the hit-number provider first gets the match count for the
 * stored params, and only when that count is above zero does the hit-list provider fetch page 1
 * with limitItemCount items. Later pages skip the count and fetch requestPage directly. Results
 * and errors go to the ResponseListener, and every path then calls the queue listener's onDone, so
 * a queue running these managers can move on. initForFirstSearch must come before request and
 * initForLoadNext before loadNext.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.MemberInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchReqManager {
    public interface ResponseListener {
        void onStartResponse(SearchReqManager manager, ArrayList<MemberInfo> memberInfoList, int hitNumber);

        void onStartErrorResponse(ApiError e);

        void onLoadMoreResponse(SearchReqManager manager, ArrayList<MemberInfo> members);

        void onLoadMoreErrorResponse(ApiError e, int page);
    }

    public interface ResponseListenerForQueue {
        void onDone(SearchReqManager manager);
    }

    private AbsHitNumberProvider absHitNumberProvider;
    private AbsHitListProvider absHitListProvider;
    private ResponseListener responseListener;
    /**
     * Replaced on each request or loadNext; the shared callbacks report to whichever listener was
     * set last.
     */
    private ResponseListenerForQueue listenerForQueue;

    private int requestPage;
    private final int limitItemCount;

    public SearchReqManager(AbsHitNumberProvider absHitNumberProvider, AbsHitListProvider absHitListProvider, ResponseListener responseListener, int limitItemCount) {
        this.absHitNumberProvider = absHitNumberProvider;
        this.absHitListProvider = absHitListProvider;
        this.responseListener = responseListener;
        this.limitItemCount = limitItemCount;
    }

    public void initForFirstSearch(HashMap<String, String> params) {
        this.params = params;
    }

    public void initForLoadNext(int requestPage) {
        this.requestPage = requestPage;
    }

    public void request(ResponseListenerForQueue listener) {
        listenerForQueue = listener;
        absHitNumberProvider.requestNumber(hitNumResponseListener, params);
    }

    public void loadNext(ResponseListenerForQueue listener) {
        listenerForQueue = listener;
        absHitListProvider.requestList(requestPage, limitItemCount, hitListLoadMoreResponseListener);
    }

    /**
     * Search parameters from initForFirstSearch, handed to the count request; null if
     * initForFirstSearch was never called.
     */
    HashMap<String, String> params;
    private AbsHitNumberProvider.ResponseListener hitNumResponseListener = new AbsHitNumberProvider.ResponseListener() {
        @Override
        public void onResponse(AbsHitNumberProvider provider) {
            int hitNumber = provider.getHitNumber();
            // A count of zero or less ends the search without a list request, e.g. 0 hits reports
            // an empty list with the number 0.
            if (hitNumber <= 0) {
                responseListener.onStartResponse(SearchReqManager.this, new ArrayList<MemberInfo>(), hitNumber);
                listenerForQueue.onDone(SearchReqManager.this);
                return;
            }
            absHitListProvider.requestList(1, limitItemCount, hitListResponseListener);
        }

        @Override
        public void onErrorResponse(ApiError e) {
            responseListener.onStartErrorResponse(e);
            listenerForQueue.onDone(SearchReqManager.this);
        }
    };

    private AbsHitListProvider.ResponseListener hitListResponseListener = new AbsHitListProvider.ResponseListener() {
        @Override
        public void onResponse(AbsHitListProvider provider, ArrayList<MemberInfo> members) {
            // The reported count comes from the list provider's getNumber, not from the earlier
            // count response.
            responseListener.onStartResponse(SearchReqManager.this, members, provider.getNumber());
            listenerForQueue.onDone(SearchReqManager.this);
        }

        @Override
        public void onErrorResponse(ApiError e, int requestPage) {
            responseListener.onStartErrorResponse(e);
            listenerForQueue.onDone(SearchReqManager.this);
        }
    };

    private AbsHitListProvider.ResponseListener hitListLoadMoreResponseListener = new AbsHitListProvider.ResponseListener() {
        @Override
        public void onResponse(AbsHitListProvider provider, ArrayList<MemberInfo> members) {
            responseListener.onLoadMoreResponse(SearchReqManager.this, members);
            listenerForQueue.onDone(SearchReqManager.this);
        }

        @Override
        public void onErrorResponse(ApiError e, int requestPage) {
            // The failed page number is passed on, so the caller knows which page to ask for
            // again.
            responseListener.onLoadMoreErrorResponse(e, requestPage);
            listenerForQueue.onDone(SearchReqManager.this);
        }
    };
}
