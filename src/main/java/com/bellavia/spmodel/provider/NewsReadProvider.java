/*
 * Sends one request that marks a news item read, with its id as the only parameter and no
 * encryption. The reply body is dropped, so the listener learns only whether the call succeeded,
 * and nothing is kept on the instance between calls.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import java.util.HashMap;

/**
 * お知らせ既読Provider
 */
public class NewsReadProvider {
    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();

    /**
     * Marks the news item as read on the server. The listener may be null.
     */
    public void requestReadNews(String newsId, final ResponseListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", newsId);

        httpClientIf.requestPost("information/read", params, new OkHttpClientInterface.ResponseListener<String>() {
            @Override
            public void onResponse(ApiResponse<String> response) {
                if (listener != null)
                    listener.onResponse(NewsReadProvider.this);
            }

            @Override
            public void onErrorResponse(ApiError e) {
                if (listener != null)
                    listener.onErrorResponse(e);
            }
        });
    }

    public interface ResponseListener {
        /**
         * Receives the provider itself, which holds no result to read.
         */
        void onResponse(NewsReadProvider provider);
        void onErrorResponse(ApiError error);
    }
}
