/*
 * Sends one request that marks a received like as opened, with the partner's id as its only
 * parameter and encryption chosen by the caller. Nothing is stored on the instance, so one
 * provider can be used for any number of calls.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import java.util.HashMap;

/**
 * 受け取ったいいねのスキップProvider
 * Marks the like received from the member as opened without answering it.
 */
public class InterestOpenProvider {
    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();

    /**
     * The listener may be null; the request is still sent and its outcome goes unreported.
     */
    public void request(boolean encrypt, String toUserId, final ResponseListener listener) {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("to_user_id", toUserId);

        // The response body is ignored, so the listener only learns success or failure.
        httpClientIf.requestPostWithOptionalEnc(encrypt, "interests/open", requestParams, new OkHttpClientInterface.ResponseListener<String>() {
            @Override
            public void onResponse(ApiResponse<String> response) {
                if (listener != null)
                    listener.onResponse();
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
         * Carries no data; being called is the success.
         */
        void onResponse();
        void onErrorResponse(ApiError error);
    }
}
