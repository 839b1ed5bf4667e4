/*
 * Sends the request that completes the premium plan's automatic renewal, a POST to
 * "premium/continue_finish", and tells an optional ResponseListener only whether it succeeded.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

/**
 * プレミアムプラン自動更新(完了)Provider
 * The counterpart of PremiumContinueInputProvider: confirms the renewal shown there.
 */
public class PremiumContinueFinishProvider {
    /**
     * Fixed when the provider is created, so the provider must be built after OsModelSettings
     * holds the client it should use.
     */
    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();

    public void requestFinish(final ResponseListener listener) {
        // No parameters are sent, and the response body is ignored.
        httpClientIf.requestPost("premium/continue_finish", null, new OkHttpClientInterface.ResponseListener<String>() {
            @Override
            public void onResponse(ApiResponse<String> response) {
                // With a null listener the call is fire-and-forget; the request is still sent.
                if (listener != null)
                    listener.onResponse();
            }

            @Override
            public void onErrorResponse(ApiError e) {
                if (listener != null)
                    listener.onErrorResponse(e);
            }
        });
    }

    public interface ResponseListener {
        void onResponse();
        void onErrorResponse(ApiError error);
    }
}
