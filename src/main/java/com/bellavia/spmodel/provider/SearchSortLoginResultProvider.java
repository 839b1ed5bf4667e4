/*
 * Result-list provider for "search/sort/login/results" that keeps the latest "footprint_referer"
 * string from footprint responses so that the login manager can return it.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.util.JsonUtils;
import com.bellavia.spmodel.util.ModelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchSortLoginResultProvider extends AbsHitListProvider implements AbsHitListProvider.FootPrintListener {
    private static final String TAG = SearchSortLoginResultProvider.class.getSimpleName();
    /**
     * Null until a footprint response parses; on a JSONException the error is logged and the old
     * value is kept.
     */
    private String footPrintReferer = null;

    public SearchSortLoginResultProvider() {
        super("search/sort/login/results");
    }

    @Override
    public void onFootPrintResponse(JSONObject jsonObject) {
        try {
            this.footPrintReferer = JsonUtils.getString(jsonObject, "footprint_referer");
        } catch (JSONException e) {
            ModelLog.e(TAG, "JSONException", e);
        }
    }

    @Override
    public String getFootPrintReferer() {
        return footPrintReferer;
    }
}
