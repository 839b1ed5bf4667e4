/*
 * Fetches the unread received-interest list from "relation/interest/received/unread", optionally
 * encrypting the request, and keeps the resulting InterestReceivedUnreadEntity. The client builds
 * the response directly as that class, so no JSON handling happens here. Callers read the result
 * through getResponse after onResponse.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import entity.list.InterestReceivedUnreadEntity;

public class ReceivedListProvider {

    private OkHttpClientInterface httpClientIf  = OsModelSettings.getInstance().getOkHttpClientIf();
    private InterestReceivedUnreadEntity entity;

    public ReceivedListProvider() {};

    /**
     * @param encrypt 文字列を暗号化して転送します
     * @param listener
     */
    public void request(boolean encrypt, final ResponseListener listener) {
        // The class literal tells the client which type to build the response value as; the null
        // parameter map sends no fields.
        this.httpClientIf.requestPostWithOptionalEnc(encrypt, "relation/interest/received/unread", null, InterestReceivedUnreadEntity.class, new OkHttpClientInterface.ResponseListener<InterestReceivedUnreadEntity>() {

            @Override
            public void onResponse(ApiResponse<InterestReceivedUnreadEntity> response) {
                // Each success overwrites the previous entity, while an error leaves the last one
                // in place.
                entity = response.getValue();
                if (listener != null) {
                    listener.onResponse(ReceivedListProvider.this);
                }
            }

            @Override
            public void onErrorResponse(ApiError e) {
                if (listener != null) {
                    listener.onErrorResponse(e);
                }
            }
        });
    }

    /**
     * Null until the first successful response.
     */
    public InterestReceivedUnreadEntity getResponse() {
        return this.entity;
    }

    public interface ResponseListener {
        void onResponse(ReceivedListProvider p);
        void onErrorResponse(ApiError e);
    }
}
