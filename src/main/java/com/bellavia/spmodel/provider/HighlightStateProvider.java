/*
 * Asks the server for the highlight term now running, with no parameters and no encryption, and
 * keeps it for getResponse. The listener gets the provider itself, only after the field is set.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import entity.account.TermEntity;

import java.util.HashMap;

/**
 * ハイライト利用状況取得Provider
 * The answer is the running highlight term, or an empty body when none runs; getResponse is then
 * null.
 */
public class HighlightStateProvider {
    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();

    private TermEntity response;

    public void request(final ResponseListener listener) {
        httpClientIf.requestPost("highlight/state", new HashMap<String, String>(), TermEntity.class, new OkHttpClientInterface.ResponseListener<TermEntity>() {
            @Override
            public void onResponse(ApiResponse<TermEntity> apiResponse) {
                // Replaced on every success, so an empty answer clears a term kept from before; an
                // error does not touch it.
                response = apiResponse.getValue();
                if (listener != null)
                    listener.onResponse(HighlightStateProvider.this);
            }

            @Override
            public void onErrorResponse(ApiError e) {
                if (listener != null)
                    listener.onErrorResponse(e);
            }
        });
    }

    /**
     * Also null before any request has succeeded, which cannot be told apart from no running term.
     */
    public TermEntity getResponse() {
        return response;
    }

    public interface ResponseListener {
        void onResponse(HighlightStateProvider provider);
        void onErrorResponse(ApiError error);
    }
}
