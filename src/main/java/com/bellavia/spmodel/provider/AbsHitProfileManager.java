/*
 * Collects paged member search results into one growing list and tells registered callbacks when
 * the first page, later pages or failures arrive. Every start variant clears the state, builds
 * request parameters from a ConditionParamsInfo and queues a SearchReqManager on SearchReqQueue.
 * That request calls back into this class through the SearchReqManager.ResponseListener methods.
 * The first response sets the hit count, the page count and page 1; loadNext then asks for the
 * lowest failed page if there is one, otherwise the next page.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.creator.ProfilesParameterCreator;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ConditionParamsInfo;
import com.bellavia.spmodel.entity.MemberInfo;
import com.bellavia.spmodel.util.ModelLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public abstract class AbsHitProfileManager implements SearchReqManager.ResponseListener {

    private static final String TAG = AbsHitProfileManager.class.getSimpleName();

    public ArrayList<MemberInfo> profileList = new ArrayList<>();
    /**
     * Mirror of profileList keyed by user id, used by delete. A duplicate id keeps only the latest
     * MemberInfo here, while profileList holds both.
     */
    private HashMap<String, MemberInfo> profilesMap = new HashMap<>();
    private int maxPage;
    private int currentPage;
    private int displayHitNumber;
    private boolean isDataInit;
    private AbsHitNumberProvider hitNumberProvider;
    private AbsHitListProvider hitListProvider;
    /**
     * Pages whose load failed, kept in ascending order so loadNext retries the lowest first.
     */
    private ArrayList<Integer> failedPageList = new ArrayList<>();
    private ArrayList<HitProfileManagerCallback> callbackList = new ArrayList<>();

    protected AbsHitProfileManager(AbsHitNumberProvider hitNumberProvider, AbsHitListProvider hitListProvider) {
        this.hitNumberProvider = hitNumberProvider;
        this.hitListProvider = hitListProvider;
    }

    /**
     * This function start default condition.
     */
    public void start() {
        start(null);
    }

    /**
     * This function start decided condition from input.
     */
    public void start(ConditionParamsInfo info) {
        boolean isFavorite = false;
        startCore(isFavorite, info);
    }

    /**
     * This function start saved search condition.
     */
    public void startWithSaveConditionParams(ConditionParamsInfo info) {
        boolean isFavorite = true;
        startCore(isFavorite, info);
    }

    /**
     * Clears earlier results before the new request is queued, so the list is empty until
     * onStartResponse. Saved conditions add favorite=1 on top of the searchparam=1 that every
     * start sends.
     */
    protected void startCore(boolean isFavorite, ConditionParamsInfo info) {
        ModelLog.d(TAG, "startCore");
        init();

        HashMap<String, String> map = new HashMap<>();
        ModelLog.d(TAG, info);
        map.putAll(ProfilesParameterCreator.getParameterBySearchConditionParams(info));
        map.put("searchparam", "1");
        if (isFavorite) map.put("favorite", "1");

        SearchReqManager searchReqManager = new SearchReqManager(hitNumberProvider, hitListProvider, this, 24);
        searchReqManager.initForFirstSearch(map);
        SearchReqQueue.getInstance().addQueue(searchReqManager, false);
    }

    protected ConditionParamsInfo getConditionParamsFromLocal(AbsConditionParamsFromLocalProvider provider) {
        return provider.readConditionParamsInfo();
    }

    /**
     * Loads the conditions from the server first and starts the search only on success. A failure
     * goes to the callbacks as a start error without touching the current results.
     */
    protected void startByFavorite(final boolean isFavorite, AbsConditionParamsFromRemoteProvider provider) {
        provider.requestConditionList(new AbsConditionParamsFromRemoteProvider.ResponseListener() {
            @Override
            public void onResponse(AbsConditionParamsFromRemoteProvider provider) {
                startCore(isFavorite, provider.getInfo());
            }

            @Override
            public void onErrorResponse(ApiError e) {
                for (HitProfileManagerCallback callback : callbackList) {
                    callback.onStartErrorResponse(e);
                }
            }
        });
    }

    public MemberInfo getProfileAtIndex(int index) {

        if (profileList != null && profileList.size() - 1 >= index) {
            return profileList.get(index);
        }
        return null;
    }

    public int getProfileListSize() {
        return this.profileList.size();
    }

    /**
     * An unknown user id does nothing. Otherwise the member leaves both collections and the
     * displayed hit count drops by one.
     */
    public void delete(String userId) {
        if (!profilesMap.containsKey(userId)) return;

        MemberInfo memberInfo = profilesMap.get(userId);
        profilesMap.remove(userId);

        if (profileList.contains(memberInfo)) {
            ModelLog.d(TAG, "delete success");
            profileList.remove(memberInfo);
            displayHitNumber--;
        }
    }

    public void registerCallback(HitProfileManagerCallback callback) {
        if (!callbackList.contains(callback)) {
            callbackList.add(callback);
        }
    }

    public void unregisterCallback(HitProfileManagerCallback callback) {
        if (callbackList.contains(callback)) {
            callbackList.remove(callback);
        }
    }

    protected void init() {
        profilesMap.clear();
        profileList.clear();
        currentPage = 0;
        maxPage = 0;
        isDataInit = false;
        failedPageList.clear();
        displayHitNumber = 0;
    }

    @Override
    public void onStartResponse(SearchReqManager searchReqManager, ArrayList<MemberInfo> list, int displayHitNumber) {
        this.displayHitNumber = displayHitNumber;
        // The page count is the hit count divided by 24 (the same 24 passed to each
        // SearchReqManager), rounded up. For example, 50 hits gives 2 with remainder 2, so 3
        // pages; 48 gives exactly 2; 0 gives 0, so hasNext is false.
        maxPage = this.displayHitNumber / 24;
        if (this.displayHitNumber % 24 != 0) {
            maxPage += 1;
        }
        // The start response carries the first page, so loading continues from page 2.
        currentPage = 1;
        profileList.addAll(list);
        for (MemberInfo memberInfo : list) {
            profilesMap.put(memberInfo.getUserId(), memberInfo);
        }
        isDataInit = true;
        for (HitProfileManagerCallback callback : callbackList) {
            callback.onStartResponse(AbsHitProfileManager.this);
        }
    }

    @Override
    public void onStartErrorResponse(ApiError e) {
        for (HitProfileManagerCallback callback : callbackList) {
            callback.onStartErrorResponse(e);
        }
    }

    @Override
    public void onLoadMoreResponse(SearchReqManager searchReqManager, ArrayList<MemberInfo> list) {
        profileList.addAll(list);
        for (MemberInfo memberInfo : list) {
            profilesMap.put(memberInfo.getUserId(), memberInfo);
        }
        for (HitProfileManagerCallback callback : callbackList) {
            callback.onLoadMoreResponse(AbsHitProfileManager.this);
        }
    }

    @Override
    public void onLoadMoreErrorResponse(ApiError e, int page) {
        ModelLog.d(TAG, "load more onErrorResponse  page = " + page);
        // Sorting after each failure makes retries go lowest first. If page 4 and then page 3
        // fail, the list is [3, 4] and the next loadNext asks for 3.
        failedPageList.add(page);
        Collections.sort(failedPageList);
        for (HitProfileManagerCallback callback : callbackList) {
            callback.onLoadMoreErrorResponse(e);
        }
    }

    public boolean hasNext() {
        // Pending failed pages count as more data even after currentPage has reached maxPage.
        if (failedPageList.size() > 0) return true;
        return currentPage < maxPage;
    }

    public void loadNext() {
        int page;

        // A retried page leaves currentPage alone, while a new page advances currentPage at
        // request time, so a failed page is kept only through failedPageList. With currentPage 2
        // and maxPage 3, this requests page 3, and hasNext then turns false unless that load
        // fails.
        if (failedPageList.size() > 0) {
            ModelLog.d(TAG, "loadNext failedPage read");
            page = failedPageList.get(0);
            failedPageList.remove(0);
        } else {
            page = currentPage + 1;
            currentPage = page;
        }
        ModelLog.d(TAG, "loadNext  page = " + page);

        SearchReqManager searchReqManager = new SearchReqManager(hitNumberProvider, hitListProvider, this, 24);
        searchReqManager.initForLoadNext(page);
        SearchReqQueue.getInstance().addQueue(searchReqManager, true);
    }

    public boolean isDataInit() {
        return isDataInit;
    }

    public AbsHitListProvider getHitListProvider() {
        return hitListProvider;
    }

    public AbsHitNumberProvider getHitNumberProvider() {
        return hitNumberProvider;
    }

    /**
     * Common callback
     */
    public interface HitProfileManagerCallback {

        void onStartResponse(AbsHitProfileManager manager);

        void onStartErrorResponse(ApiError e);

        void onLoadMoreResponse(AbsHitProfileManager manager);

        void onLoadMoreErrorResponse(ApiError e);

    }
}
