/*
 * Loads the user's tweet photos from "tweet_photo/view" with an empty parameter map. It parses the
 * JSON body into an upload limit ("max") and a list of TweetPhotoInfo built from "infos", storing
 * both in fields. The listener then receives this provider and reads the results through getList
 * and getMax. Each successful response replaces the previous results, while an error response
 * leaves them untouched.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.entity.TweetPhotoInfo;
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
 * つぶやき写真のAPI通信クラス
 *
 */
public class TweetPhotoProvider {
    private static final String TAG = TweetPhotoProvider.class.getSimpleName();
    private OkHttpClientInterface httpClientIf;
    /**
     * 0 until a response has been parsed.
     */
    private int max;
    /**
     * Null before the first successful response.
     */
    private List<TweetPhotoInfo> tweetPhotoList;

    public TweetPhotoProvider() {
        this.httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
    }

    /**
     * つぶやき写真の取得リクエスト
     */
    public void requestTweetPhoto(final ResponseListener responseListener) {
        HashMap<String, String> param = new HashMap<>();
        httpClientIf.requestPost("tweet_photo/view", param, new OkHttpClientInterface.ResponseListener<String>() {
            @Override
            public void onResponse(ApiResponse<String> apiResponse) {
                // 一覧の初期化
                tweetPhotoList = new ArrayList<>();

                // 成功したとき
                try {
                    JSONObject response = new JSONObject(apiResponse.getValue());
                    // Read before the array is parsed, so max is updated even if a later item
                    // fails.
                    max = JsonUtils.getInt(response, "max");
                    JSONArray jsonArray = JsonUtils.getJsonArray(response, "infos");
                    int count = jsonArray.length();
                    for (int i = 0; i < count; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        TweetPhotoInfo info = TweetPhotoInfo.newInstance(jsonObject);
                        tweetPhotoList.add(info);
                    }
                } catch (JSONException e) {
                    ModelLog.e(TAG, e.getMessage());
                }
                if (responseListener != null) {
                    responseListener.onResponse(TweetPhotoProvider.this);
                }
            }

            @Override
            public void onErrorResponse(ApiError error) {
                // 失敗したとき
                if (responseListener != null) {
                    responseListener.onErrorResponse(error);
                }
            }
        });
    }

    /**
     * 取得したつぶやき写真情報を取得
     *
     * @return tweetPhotoList
     */
    public List<TweetPhotoInfo> getList() {
        // Returns the stored list itself, not a copy; it is null if no response has arrived yet.
        return tweetPhotoList;
    }

    /**
     * 取得したupload上限枚数を取得
     *
     * @return max
     */
    public int getMax() {
        return max;
    }

    // リスナー集
    public interface ResponseListener {
        void onResponse(TweetPhotoProvider tweetPhotoProvider);

        void onErrorResponse(ApiError error);
    }
}
