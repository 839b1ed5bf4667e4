/*
 * Fetches the keyword selection list from search/keyword/selection and caches the result. Each
 * request call takes its own listener. On success the entity is stored first, so the listener can
 * read it through getResponse on the provider it is handed. An error leaves any earlier cached
 * value in place.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import entity.list.KeywordSelectionEntity;

public class KeywordSelectionProvider {
    private KeywordSelectionEntity keywordSelectionEntity;
    private OkHttpClientInterface httpClientIf;

    public interface ResponseListener {
        void onResponse(KeywordSelectionProvider provider);
        void onErrorResponse(ApiError apiError);
    }

    public KeywordSelectionProvider() {
        this.httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
    }

    public void request(final ResponseListener listener) {
        // The form argument is null because this request carries no parameters.
        httpClientIf.requestPost("search/keyword/selection", null, KeywordSelectionEntity.class, new OkHttpClientInterface.ResponseListener<KeywordSelectionEntity>() {
            @Override
            public void onResponse(ApiResponse<KeywordSelectionEntity> response) {
                keywordSelectionEntity = response.getValue();
                if(listener != null) {
                    listener.onResponse(KeywordSelectionProvider.this);
                }
            }

            @Override
            public void onErrorResponse(ApiError apiError) {
                if(listener != null) {
                    listener.onErrorResponse(apiError);
                }
            }
        });
    }

    /**
     * Returns null until a request has succeeded.
     */
    public KeywordSelectionEntity getResponse() {
        return keywordSelectionEntity;
    }
}
