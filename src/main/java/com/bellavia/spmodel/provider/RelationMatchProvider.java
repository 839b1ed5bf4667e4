/*
 * Pages through the relation/match list 20 entries per POST and keeps every parsed entry in memory
 * in arrival order. request restarts from offset 0 with an empty list, while loadNext asks for the
 * page at the stored offset; both go through requestCore, whose callback advances the offset,
 * appends parsed entries and notifies the caller. A terminated data-read error marks the end of
 * the list and is reported as a normal response. Callers read entries by index or user id and may
 * delete them, which pulls the offset back.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.entity.MatchingInfo;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;
import com.bellavia.spmodel.serverexception.DataReadExceptionCode;
import com.bellavia.spmodel.serverexception.ServerErrorType;
import com.bellavia.spmodel.util.JsonUtils;
import com.bellavia.spmodel.util.ModelLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RelationMatchProvider {
    private static final String TAG = RelationMatchProvider.class.getSimpleName();

    /**
     * Offset for the next page; it grows by 20 per successful response and shrinks by one per
     * deleted entry.
     */
    private int currentOffset;
    /**
     * False until the first successful page and false again once the server reports the list as
     * terminated; loadNext does not check it, so callers decide whether to ask for more.
     */
    private boolean hasNext;

    /**
     * Sort value sent as the sort parameter; it is always 0 or 1 and starts at 1.
     */
    private int sortType = 1;
    private OkHttpClientInterface httpClientIf;
    private boolean isDataInit;
    private ArrayList<MatchingInfo> matchingList;

    public interface ResponseListener {
        void onResponse(RelationMatchProvider provider);

        void onErrorResponse(ApiError e);
    }

    public RelationMatchProvider() {
        httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
        matchingList = new ArrayList<MatchingInfo>();
    }

    public boolean hasNext() {
        return hasNext;
    }

    /**
     * Any value other than 0 or 1 falls back to 1, e.g. 5 becomes 1.
     */
    public void setSortType(int sortType) {
        if (sortType == 1 || sortType == 0) {
            this.sortType = sortType;
        } else {
            this.sortType = 1;
        }
    }

    /**
     * Resets the offset and clears the list before sending, so entries from an earlier run never
     * mix with the new first page.
     */
    public void request(final ResponseListener listener) {
        currentOffset = 0;

        matchingList.clear();

        requestCore(currentOffset, sortType, listener);
    }

    public void loadNext(final ResponseListener listener) {
        requestCore(currentOffset, sortType, listener);
    }

    /**
     * Sends offset, a fixed size of 20 and sort; on success the offset moves on by 20 whether or
     * not 20 entries came back or the body could be parsed.
     */
    private void requestCore(final int offset, final int sort_type, final ResponseListener listener) {
        String apiName = "relation/match";
        HashMap<String, String> params = new HashMap<>(3);
        params.put("offset", String.valueOf(offset));
        params.put("size", String.valueOf(20));
        params.put("sort", String.valueOf(sort_type));

        httpClientIf.requestPost(apiName, params, new OkHttpClientInterface.ResponseListener<String>() {
            @Override
            public void onResponse(ApiResponse<String> response) {
                hasNext = true;

                currentOffset += 20;
                if (!isDataInit) {
                    isDataInit = true;
                }
                // A body that is not JSON is only printed; the listener still gets onResponse with
                // the list unchanged.
                try {
                    JSONObject result = new JSONObject(response.getValue());
                    //resultsからmatchingListへ変換
                    addMatchingInfo(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onResponse(RelationMatchProvider.this);
                }
            }

            @Override
            public void onErrorResponse(ApiError e) {
                // The terminated code ends paging: hasNext turns false and the caller sees a
                // normal response, not an error; any other error goes to onErrorResponse without
                // touching the offset or the list.
                if (e.matches(ServerErrorType.DATA_READ_EXCEPTION, DataReadExceptionCode.TERMINATED)) {
                    hasNext = false;

                    if (listener != null) {
                        listener.onResponse(RelationMatchProvider.this);
                    }
                } else {
                    if (listener != null) {
                        listener.onErrorResponse(e);
                    }
                }
            }
        });
    }

    private void addMatchingInfo(JSONObject result) {
        try {
            // An entry that fails to parse is logged and skipped; the other entries of this page
            // are still added.
            JSONArray resultArray = JsonUtils.getJsonArray(result, "results");
            int jsonCount = resultArray.length();
            for (int i = 0; i < jsonCount; i++) {
                try {
                    JSONObject jsonObj = resultArray.getJSONObject(i);
                    MatchingInfo info = MatchingInfo.newInstance(jsonObj);
                    matchingList.add(info);
                } catch (JSONException e) {
                    ModelLog.e(TAG, "JSONException", e);
                }
            }
        } catch (JSONException e) {
            ModelLog.e(TAG, "JSONException", e);
        }
    }

    public boolean isDataInit() {
        return isDataInit;
    }

    public int getCount() {
        return matchingList.size();
    }

    public MatchingInfo getMatchingInfoAtIndex(int pos) {
        return matchingList.get(pos);
    }

    /**
     * Removing one entry moves the offset back by one, e.g. after two pages the offset 40 becomes
     * 39, so the next page starts one entry earlier; an entry not in the list changes nothing.
     */
    public void deleteInfo(MatchingInfo matchingInfo) {
        if (matchingList.contains(matchingInfo)) {
            matchingList.remove(matchingInfo);
            currentOffset -= 1;
        }
    }

    /**
     * A null or empty id is ignored; only the first entry with that id is removed, through the
     * other overload so the offset is adjusted too.
     */
    public void deleteInfo(String userId) {
        if (StringUtils.isEmpty(userId)) return;

        MatchingInfo deleteInfo = null;
        for (MatchingInfo info : matchingList) {
            if (userId.equals(info.getUserId())) {
                deleteInfo = info;
                break;
            }
        }
        if (deleteInfo != null) {
            deleteInfo(deleteInfo);
        }
    }

    /**
     * Returns the first entry whose user id equals the given one, or null for an empty id or no
     * match.
     */
    public MatchingInfo findByUserId(String userId) {
        if (StringUtils.isEmpty(userId)) return null;

        for (MatchingInfo info : matchingList) {
            if (userId.equals(info.getUserId())) {
                return info;
            }
        }
        return null;
    }
}
