/*
 * Fetches the current self-introduction from "config/self_introductory" with no request
 * parameters, with encryption optional per call. The entity class is passed to the client, which
 * produces a typed SelfIntroductionEntity. That value is forwarded to the listener without checks.
 * Errors pass the ApiError straight through, and a null listener drops the result.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.entity.SelfIntroductionEntity;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

/**
 * 自己紹介 取得
 */
public class SelfIntroductoryProvider {
    private OkHttpClientInterface httpClientIf;

    /**
     * The HTTP client comes from OsModelSettings at construction time, so those settings must be
     * in place first.
     */
    public SelfIntroductoryProvider() {
        this.httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
    }

    /**
     * 自己紹介情報取得API通信
     *
     * @param isEncrypt      暗号化するかしないか
     * @param responseListener リスナー
     */
    public void request(boolean isEncrypt, final ResponseListener responseListener) {
        // APIをコール
        httpClientIf.requestPostWithOptionalEnc(isEncrypt, "config/self_introductory", null, SelfIntroductionEntity.class, new OkHttpClientInterface.ResponseListener<SelfIntroductionEntity>() {
            @Override
            public void onResponse(ApiResponse<SelfIntroductionEntity> apiResponse) {
                // The value is forwarded as returned by the client, with no null or content check
                // here.
                SelfIntroductionEntity response = apiResponse.getValue();
                if (responseListener != null) {
                    responseListener.onResponse(response);
                }
            }

            @Override
            public void onErrorResponse(ApiError error) {
                if (responseListener != null) {
                    responseListener.onErrorResponse(error);
                }
            }
        });
    }

    // リスナー集
    public interface ResponseListener {
        void onResponse(SelfIntroductionEntity selfIntroductionEntity);

        void onErrorResponse(ApiError error);
    }
}
