/*
 * Posts a footprint for one member to "footprint/leave", with or without encryption, and turns the
 * HTTP client's answer into a call on the caller's listener. The answer body is never read:
 * success passes back this provider, failure passes the ApiError. The client comes from
 * OsModelSettings when the provider is built.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import java.util.HashMap;

/**
 * 足あと登録Provider
 * Leaves a footprint on the member's profile; referrer is the code of the screen it was seen from.
 */
public class FootPrintLeaveProvider {
    /**
     * Read once at construction, so OsModelSettings must hold its client before any provider is
     * created.
     */
    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();

    /**
     * Without a listener: the outcome is not reported.
     */
    public void request(boolean encrypt, String toUserId, String referrer) {
        request(encrypt, toUserId, referrer, null);
    }

    public void request(boolean encrypt, String toUserId, String referrer, final ResponseListener listener) {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("to_user_id", toUserId);
        requestParams.put("referrer", referrer);

        // encrypt only chooses the client call's mode; the two parameters are the same either way.
        httpClientIf.requestPostWithOptionalEnc(encrypt, "footprint/leave", requestParams, new OkHttpClientInterface.ResponseListener<String>() {
            @Override
            public void onResponse(ApiResponse<String> response) {
                // Both callbacks check for null, which is how the three-argument request stays
                // silent.
                if (listener != null)
                    listener.onResponse(FootPrintLeaveProvider.this);
            }

            @Override
            public void onErrorResponse(ApiError e) {
                if (listener != null)
                    listener.onErrorResponse(e);
            }
        });
    }

    public interface ResponseListener {
        void onResponse(FootPrintLeaveProvider provider);
        void onErrorResponse(ApiError error);
    }
}
