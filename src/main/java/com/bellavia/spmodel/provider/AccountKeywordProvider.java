/*
 * Reads the account's current keywords from account/keyword, stores the decoded KeywordEditEntity
 * on this instance and then notifies the listener with the provider; getResponse exposes the
 * stored entity. Errors skip the store and go straight to the listener.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import entity.account.KeywordEditEntity;

public class AccountKeywordProvider {
    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
    private KeywordEditEntity keywordEditEntity;

    public interface ResponseListener {
        void onResponse(AccountKeywordProvider provider);
        void onErrorResponse(ApiError error);
    }

    public void request(final ResponseListener listener) {
        httpClientIf.requestPost("account/keyword", null, KeywordEditEntity.class, new OkHttpClientInterface.ResponseListener<KeywordEditEntity>() {
            @Override
            public void onResponse(ApiResponse<KeywordEditEntity> response) {
                // Assigned before the callback so the listener can already read it through
                // getResponse.
                keywordEditEntity = response.getValue();
                if (listener != null) {
                    listener.onResponse(AccountKeywordProvider.this);
                }
            }

            @Override
            public void onErrorResponse(ApiError error) {
                if (listener != null) {
                    listener.onErrorResponse(error);
                }
            }
        });
    }

    /**
     * Null until a request succeeds; a later failure does not clear it.
     */
    public KeywordEditEntity getResponse() {
        return keywordEditEntity;
    }

}
