/*
 * A result-list provider for "search/sort/interests/results" that also implements the footprint
 * callback. It stores the "footprint_referer" string from a footprint response so that the manager
 * can read it back later.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.util.JsonUtils;
import com.bellavia.spmodel.util.ModelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchSortInterestsResultProvider extends AbsHitListProvider implements AbsHitListProvider.FootPrintListener {
    private static final String TAG = SearchSortInterestsResultProvider.class.getSimpleName();
    /**
     * Stays null until the first successful parse; a JSONException logs the error and keeps the
     * previous value.
     */
    private String footPrintReferer = null;

    public SearchSortInterestsResultProvider() {
        super("search/sort/interests/results");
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
