/*
 * Fetches the highlight plans with an unencrypted post that carries no parameters, and keeps the
 * last answer for getResponse. The listener is told only after the answer is stored, so it can
 * read it through the provider it receives.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import entity.list.HighlightPlansEntity;

import java.util.HashMap;

/**
 * ハイライトプラン一覧取得Provider
 * The answer holds the plans, the wallet, and the running term if any.
 */
public class HighlightPlansProvider {
    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();

    private HighlightPlansEntity response;

    public void request(final ResponseListener listener) {
        httpClientIf.requestPost("highlight/plans", new HashMap<String, String>(), HighlightPlansEntity.class, new OkHttpClientInterface.ResponseListener<HighlightPlansEntity>() {
            @Override
            public void onResponse(ApiResponse<HighlightPlansEntity> apiResponse) {
                // Each success replaces the kept answer with whatever value it carries, null
                // included; a failure leaves the earlier one.
                response = apiResponse.getValue();
                if (listener != null)
                    listener.onResponse(HighlightPlansProvider.this);
            }

            @Override
            public void onErrorResponse(ApiError e) {
                if (listener != null)
                    listener.onErrorResponse(e);
            }
        });
    }

    /**
     * Null until a first request succeeds.
     */
    public HighlightPlansEntity getResponse() {
        return response;
    }

    public interface ResponseListener {
        void onResponse(HighlightPlansProvider requester);
        void onErrorResponse(ApiError apiError);
    }
}
