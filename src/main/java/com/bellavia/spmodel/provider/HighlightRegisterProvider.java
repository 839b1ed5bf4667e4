/*
 * Registers a highlight plan with an optionally encrypted POST and stores the decoded
 * HighlightRegisterEntity. The provider is then passed to the listener, which reads the result
 * through getResponse.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import entity.account.HighlightRegisterEntity;
import entity.constant.HighlightPlanCode;

import java.util.HashMap;

public class HighlightRegisterProvider {
    /**
     * Replaced on each successful response; it stays null until the first one and keeps its old
     * value when a request fails.
     */
    private HighlightRegisterEntity entity;
    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();

    /**
     * ハイライト登録を要求する。プランコードが null の場合は送信しない。
     */
    public void request(boolean encrypt, HighlightPlanCode code, final ResponseListener listener) {
        HashMap<String,String> requestParams = new HashMap<>();
        if (null != code) {
            // The plan code's key field is the value placed in the request.
            requestParams.put("plan_code", code.key);
        }

        httpClientIf.requestPostWithOptionalEnc(encrypt, "highlight/register", requestParams, HighlightRegisterEntity.class, new OkHttpClientInterface.ResponseListener<HighlightRegisterEntity>() {
            @Override
            public void onResponse(ApiResponse<HighlightRegisterEntity> response) {
                entity = response.getValue();
                if(listener != null)
                    listener.onResponse(HighlightRegisterProvider.this);
            }

            @Override
            public void onErrorResponse(ApiError e) {
                if(listener != null)
                    listener.onErrorResponse(e);
            }
        });
    }

    /**
     * Returns what the last successful response decoded, or null if none has succeeded yet.
     */
    public HighlightRegisterEntity getResponse() {
        return entity;
    }

    public interface ResponseListener {
        void onResponse(HighlightRegisterProvider provider);
        void onErrorResponse(ApiError error);
    }
}
