/*
 * Sends the user's self-introduction text to "config/self_introductory_finish" through the shared
 * HTTP client, with encryption chosen per call. The response body is ignored, so success reaches
 * the listener with no data, and errors pass the ApiError through unchanged. The listener may be
 * null, in which case the outcome is silently dropped.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import java.util.HashMap;

/**
 * 自己紹介 設定
 */
public class SelfIntroductoryFinishProvider {
    private OkHttpClientInterface httpClientIf;

    public SelfIntroductoryFinishProvider() {
        // The client is read once at construction, so OsModelSettings must be configured before
        // this provider is created.
        this.httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
    }

    /**
     * 自己紹介設定API通信
     *
     * @param isEncrypt      暗号化するかしないか
     * @param responseListener リスナー
     */
    public void request(boolean isEncrypt, String selfIntroductory, final ResponseListener responseListener) {
        HashMap<String, String> param = new HashMap<>();
        // The text is sent as given under the single "self_introductory" parameter; this is the
        // only parameter in the request.
        param.put("self_introductory", selfIntroductory);
        // APIをコール
        httpClientIf.requestPostWithOptionalEnc(isEncrypt, "config/self_introductory_finish", param, new OkHttpClientInterface.ResponseListener<String>() {
            @Override
            public void onResponse(ApiResponse<String> apiResponse) {
                // A null listener is allowed on both paths, and the result is then discarded.
                if (responseListener != null) {
                    responseListener.onResponse();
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
        void onResponse();

        void onErrorResponse(ApiError error);
    }
}
