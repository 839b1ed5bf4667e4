/*
 * Keeps a growing list of news items loaded page by page. requestNewsList and loadNext share
 * requestCore, whose callback parses the "results" array into NewsInfo objects and updates the
 * list, the next offset and the two flags the getters read. The TERMINATED answer ends the paging
 * without an error reaching the listener; any other error leaves the state as it was.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.entity.NewsInfo;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;
import com.bellavia.spmodel.serverexception.DataReadExceptionCode;
import com.bellavia.spmodel.serverexception.ServerErrorType;
import com.bellavia.spmodel.util.JsonUtils;
import com.bellavia.spmodel.util.ModelLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * お知らせ一覧Provider
 * Loads "information/list" results in pages of 20 and adds each page to newsList. A TERMINATED
 * data-read error marks the end of the list.
 */
public class NewsListProvider {
    private static final String TAG = NewsListProvider.class.getSimpleName();
    private static final int PAGE_SIZE = 20;

    private OkHttpClientInterface httpClientIf;
    private final ArrayList<NewsInfo> newsList = new ArrayList<>();
    /**
     * Next offset for loadNext: 0 before any answer, then 20, 40 and so on after each page.
     */
    private int currentOffset;
    private boolean hasNext;
    private boolean isDataInit;

    public NewsListProvider() {
        httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
    }

    /**
     * Starts again at offset 0; earlier pages are dropped when the answer arrives.
     */
    public void requestNewsList(final ResponseListener listener) {
        requestCore(0, listener);
    }

    /**
     * Continues from the current offset and keeps what is already loaded.
     */
    public void loadNext(final ResponseListener listener) {
        requestCore(currentOffset, listener);
    }

    private void requestCore(final int offset, final ResponseListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("offset", String.valueOf(offset));
        params.put("size", String.valueOf(PAGE_SIZE));

        httpClientIf.requestPost("information/list", params, new OkHttpClientInterface.ResponseListener<String>() {
            @Override
            public void onResponse(ApiResponse<String> response) {
                // Cleared only when the answer arrives, so the old list stays readable while a new
                // first page is loading.
                if (offset == 0) {
                    newsList.clear();
                }
                isDataInit = true;
                hasNext = true;
                // The offset and hasNext are set before parsing, so a page whose JSON fails still
                // moves on by 20 and reports success with fewer or no items.
                currentOffset = offset + PAGE_SIZE;
                try {
                    JSONArray results = JsonUtils.getJsonArray(new JSONObject(response.getValue()), "results");
                    for (int i = 0; i < results.length(); i++) {
                        newsList.add(NewsInfo.newInstance(results.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    ModelLog.e(TAG, "JSONException", e);
                }
                if (listener != null) {
                    listener.onResponse(NewsListProvider.this);
                }
            }

            @Override
            public void onErrorResponse(ApiError e) {
                // For example, loadNext at offset 40 answered TERMINATED: hasNext turns false, the
                // 40 items stay, and currentOffset stays 40.
                if (e.matches(ServerErrorType.DATA_READ_EXCEPTION, DataReadExceptionCode.TERMINATED)) {
                    if (offset == 0) {
                        newsList.clear();
                    }
                    isDataInit = true;
                    hasNext = false;
                    if (listener != null) {
                        listener.onResponse(NewsListProvider.this);
                    }
                } else if (listener != null) {
                    listener.onErrorResponse(e);
                }
            }
        });
    }

    public boolean isDataInit() {
        return isDataInit;
    }

    public boolean hasNext() {
        return hasNext;
    }

    public int getCount() {
        return newsList.size();
    }

    /**
     * position must be from 0 to getCount() - 1; outside that ArrayList.get throws.
     */
    public NewsInfo getNewsInfo(int position) {
        return newsList.get(position);
    }

    public interface ResponseListener {
        void onResponse(NewsListProvider provider);

        void onErrorResponse(ApiError error);
    }
}
