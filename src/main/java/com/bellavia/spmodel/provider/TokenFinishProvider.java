/*
 * Registers the device's push token with "apns/token_finish" through a plain POST, with no
 * encryption option. The platform flag is sent as the string "1" for Android and "0" otherwise. On
 * success the listener receives this provider, on failure it receives the ApiError, and a null
 * listener ignores both.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import java.util.HashMap;

/**
 * TOKEN設定
 */
public class TokenFinishProvider {
    private OkHttpClientInterface httpClientIf;

    public TokenFinishProvider() {
        // The client is fetched once at construction from OsModelSettings, which must therefore be
        // set up beforehand.
        this.httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
    }

    /**
     * デバイストークン登録API通信
     *
     * @param responseListener リスナー
     */
    public void request(String deviceToken, boolean isAndroid, final ResponseListener responseListener) {
        HashMap<String, String> param = new HashMap<>();
        param.put("device_token", deviceToken);
        // Encoded as text: true becomes "1" and false becomes "0".
        param.put("is_android", isAndroid ? "1" : "0");
        // APIをコール
        httpClientIf.requestPost("apns/token_finish", param, new OkHttpClientInterface.ResponseListener<String>() {
            @Override
            public void onResponse(ApiResponse<String> apiResponse) {
                if (responseListener != null) {
                    // The response body is not read; success is signalled only by passing this
                    // provider back.
                    responseListener.onResponse(TokenFinishProvider.this);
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
        void onResponse(TokenFinishProvider tokenFinishProvider);

        void onErrorResponse(ApiError error);
    }
}
