/*
 * Fetches the keyword relation to one partner and hands the parsed entity straight to the
 * listener. No answer is kept on the instance, so each call stands alone and the caller holds on
 * to the result.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import entity.member.Keyword.KeywordRelationEntity;

import java.util.HashMap;

/**
 * 共通キーワード取得Provider
 */
public class KeywordRelationProvider {

    private OkHttpClientInterface httpClientIf;

    /**
     * The HTTP client is taken from the shared settings once, here; a client set there later is
     * not seen by this instance.
     */
    public KeywordRelationProvider() {
        httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
    }

    /**
     * Keywords the partner shares with the user, and the partner's other keywords.
     */
    public void request(boolean encryptFlag, String toUserId, final ResponseListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_user_id", toUserId);

        httpClientIf.requestPostWithOptionalEnc(encryptFlag, "relation/keyword", params, KeywordRelationEntity.class, new OkHttpClientInterface.ResponseListener<KeywordRelationEntity>() {
            @Override
            public void onResponse(ApiResponse<KeywordRelationEntity> response) {
                if (listener != null) {
                    // The value is passed on unchecked, so the listener gets whatever the response
                    // carries, null included.
                    listener.onResponse(response.getValue());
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

    public interface ResponseListener {
        void onResponse(KeywordRelationEntity entity);

        void onErrorResponse(ApiError e);
    }
}
