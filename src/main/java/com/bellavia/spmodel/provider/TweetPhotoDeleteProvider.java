/*
 * Deletes one tweet photo by id through a POST to "tweet_photo/delete". The id is sent as its
 * decimal string. The response body is ignored: on success the listener gets this provider, and on
 * failure it gets the ApiError. A null listener makes the call fire-and-forget.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import java.util.HashMap;

/**
 * つぶやき写真を削除するProvider
 */
public class TweetPhotoDeleteProvider {
    private OkHttpClientInterface httpClientIf;

    public TweetPhotoDeleteProvider() {
        // Captures the shared HTTP client at construction, so OsModelSettings has to be
        // initialized before this provider is built.
        this.httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
    }

    /**
     * つぶやき写真削除リクエスト
     */
    public void requestDelete(long tweetPhotoId, final ResponseListener responseListener) {
        HashMap<String, String> param = new HashMap<>();
        // ParameterにtweetPhotoIdをセット
        param.put("tweet_photo_id", String.valueOf(tweetPhotoId));
        // APIをコール
        httpClientIf.requestPost("tweet_photo/delete", param, new OkHttpClientInterface.ResponseListener<String>() {
            @Override
            public void onResponse(ApiResponse<String> apiResponse) {
                if (responseListener != null) {
                    // Nothing from the response is kept; reaching this callback is the only
                    // success signal.
                    responseListener.onResponse(TweetPhotoDeleteProvider.this);
                }
            }

            @Override
            public void onErrorResponse(ApiError error) {
                if (responseListener != null) {
                    responseListener.onErrorResponse(error);
                }
            }
        });
    }

    // リスナー集
    public interface ResponseListener {
        void onResponse(TweetPhotoDeleteProvider tweetPhotoDeleteProvider);

        void onErrorResponse(ApiError error);
    }
}
