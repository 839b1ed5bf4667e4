/*
 * Fetches the recommendation results through the hit-list base bound to search/recommend/results
 * and keeps each response's footprint_referer value so the caller can read it.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.util.JsonUtils;
import com.bellavia.spmodel.util.ModelLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * レコメンドの結果を取得
 */
public class SearchRecommendResultProvider extends AbsHitListProvider implements AbsHitListProvider.FootPrintListener  {

    private static final String TAG = SearchRecommendResultProvider.class.getSimpleName();
    private String footPrintReferer;

    public SearchRecommendResultProvider(){
        super("search/recommend/results");
    }

    /**
     * A missing or unreadable field is logged and the previous value is kept, which is null before
     * any response.
     */
    @Override
    public void onFootPrintResponse(JSONObject resultObject){
        try{
            footPrintReferer = JsonUtils.getString(resultObject,"footprint_referer");
        } catch (JSONException e){
            ModelLog.e(TAG,"JSONException",e);
        }
    }

    /**
     * @return レスポンスのfootprint_refererの値
     */
    @Override
    public String getFootPrintReferer(){
        return footPrintReferer;
    }
}
