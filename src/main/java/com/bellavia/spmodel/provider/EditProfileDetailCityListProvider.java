/*
 * Loads the cities of a given area for the profile editor. It posts the area, reads the "result"
 * array from the JSON body, turns each element into a CityInfo and passes the list to the
 * listener. Each request builds its own list, so overlapping requests never write into each
 * other's results.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.entity.CityInfo;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;
import com.bellavia.spmodel.util.JsonUtils;
import com.bellavia.spmodel.util.ModelLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * プロフィール編集画面での市区町村の情報取得
 *
 */
public class EditProfileDetailCityListProvider {

    private static final String TAG = "EditProfileDetailCityListProvider";

    private OkHttpClientInterface httpClientIf;
    /**
     * Points at the list of the most recent request, which is filled in place when that request's
     * response arrives.
     */
    private List<CityInfo> cityInfoList;

    public EditProfileDetailCityListProvider() {
        ModelLog.d(TAG, "EditProfileDetailCityListProvider");
        httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
    }

    /**
     * 市区町村情報を取得する。
     */
    public void request(String area, final ResponseListener listener) {
        final List<CityInfo> requestCityInfoList = new ArrayList<CityInfo>();
        // Assigned before the call is sent, so the field holds an empty list until the response
        // fills it.
        cityInfoList = requestCityInfoList;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("area", area);
        // Logs the whole parameter map, including the area value.
        ModelLog.d("getPrams", "param:" + params);
        httpClientIf.requestPost("setting/profile_city", params, new OkHttpClientInterface.ResponseListener<String>() {
            @Override
            public void onResponse(ApiResponse<String> response) {
                JSONArray dataArray =null;
                try {
                    JSONObject object = new JSONObject(response.getValue());
                    dataArray = JsonUtils.getJsonArray(object,"result");
 
                    // Elements are added in array order. If parsing stops partway, the entries
                    // added before the failure stay; for example, a failure on the third of five
                    // leaves two.
                    for(int i=0;i<dataArray.length();i++)
                        requestCityInfoList.add(CityInfo.newInstance((JSONObject)dataArray.get(i)));
                } catch (JSONException e) {
                    ModelLog.e(TAG,"JSONException", e);
                }
                // Called even after a JSONException, so the listener may get an empty or partial
                // list instead of an error.
                if(listener != null)
                    listener.onResponse(requestCityInfoList);
            }

            @Override
            public void onErrorResponse(ApiError e) {
                if(listener != null)
                    listener.onErrorResponse(e);
            }
        });
    }

    public interface ResponseListener{
        void onResponse(List<CityInfo> cityInfoList);
        void onErrorResponse(ApiError error);
    }
}
