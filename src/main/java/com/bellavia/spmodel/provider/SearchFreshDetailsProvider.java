/*
 * Fetches the member list through the hit-list base bound to search/fresh/details and keeps the
 * footprint_referer value of each response so the caller can read it.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.util.JsonUtils;
import com.bellavia.spmodel.util.ModelLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 検索条件に当てはまる新しめの会員一覧を取得
 */
public class SearchFreshDetailsProvider extends AbsHitListProvider implements AbsHitListProvider.FootPrintListener{

    private static final String TAG = SearchFreshDetailsProvider.class.getSimpleName();
    private String footPrintReferrer;

    public SearchFreshDetailsProvider() {
        super("search/fresh/details");
    }


    /**
     * Called with the response object; a missing or unreadable field is logged and the earlier
     * value stays, which is null before any response.
     */
    @Override
    public void onFootPrintResponse(JSONObject resultObject) {
        try {
            footPrintReferrer = JsonUtils.getString(resultObject, "footprint_referer");
        } catch (JSONException e) {
            ModelLog.e(TAG,"JSONException",e);
        }
    }

    /**
     * @return レスポンスのfootprint_refererの値
     */
    @Override
    public String getFootPrintReferer() {
        return footPrintReferrer;
    }
}
