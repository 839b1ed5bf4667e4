/*
 * Updates the caption of one tweet photo through a POST to "tweet_photo/edit", sending the id as a
 * decimal string and the caption under "tweet". Only success or failure is reported back. The
 * listener receives this provider or the ApiError, and a null listener ignores the result.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import java.util.HashMap;

/**
 * つぶやき写真を編集するProvider
 */
public class TweetPhotoEditProvider {
    private OkHttpClientInterface httpClientIf;

    public TweetPhotoEditProvider() {
        // The HTTP client is taken from OsModelSettings when the provider is constructed, so those
        // settings must be ready first.
        this.httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
    }

    /**
     * つぶやき写真編集リクエスト
     */
    public void requestEdit(long tweetPhotoId, String caption, final ResponseListener responseListener) {
        HashMap<String, String> param = new HashMap<>();
        // ParameterにtweetPhotoIdをセット
        param.put("tweet_photo_id", String.valueOf(tweetPhotoId));
        // The caption is passed unchanged with no length or null check here, so any limits are
        // left to the client or the server.
        param.put("tweet", caption);
        // APIをコール
        httpClientIf.requestPost("tweet_photo/edit", param, new OkHttpClientInterface.ResponseListener<String>() {
            @Override
            public void onResponse(ApiResponse<String> apiResponse) {
                if (responseListener != null) {
                    // The response body is discarded; only the fact that the call succeeded is
                    // passed on.
                    responseListener.onResponse(TweetPhotoEditProvider.this);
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
        void onResponse(TweetPhotoEditProvider tweetPhotoEditProvider);

        void onErrorResponse(ApiError error);
    }
}
