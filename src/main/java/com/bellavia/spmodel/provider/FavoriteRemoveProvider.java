/*
 * Posts to_user_id to ctrl/silent_favorite, encrypted or not as the caller chooses, and reports
 * the outcome to an optional listener. The provider stores nothing, so one instance can be reused
 * for several users.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import java.util.HashMap;

/**
 * お気に入り解除Provider
 * The counterpart of FavoriteAddProvider. toUserId is sent in decimal form.
 */
public class FavoriteRemoveProvider {
    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();

    public void request(boolean encrypt, long toUserId, final ResponseListener listener) {
        HashMap<String, String> requestParams = new HashMap<>();
        // For example 12345L becomes "12345"; a negative id is sent with its minus sign.
        requestParams.put("to_user_id", String.valueOf(toUserId));

        // The response body is ignored, so the listener only learns success or failure.
        httpClientIf.requestPostWithOptionalEnc(encrypt, "ctrl/silent_favorite", requestParams, new OkHttpClientInterface.ResponseListener<String>() {

            @Override
            public void onResponse(ApiResponse<String> response) {
                if (listener != null)
                    listener.onResponse();
            }

            @Override
            public void onErrorResponse(ApiError e) {
                // The ApiError is passed on unchanged; with a null listener both outcomes are
                // dropped.
                if (listener != null)
                    listener.onErrorResponse(e);
            }
        });
    }

    public interface ResponseListener {
        void onResponse();
        void onErrorResponse(ApiError error);
    }
}
