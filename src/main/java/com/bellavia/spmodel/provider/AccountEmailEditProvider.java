/*
 * Submits a new email address to account/email/edit as a single email parameter and reports only
 * success or failure to the listener; nothing from the response body is kept.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import java.util.HashMap;
import java.util.Map;

public class AccountEmailEditProvider {
    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();

    public interface ResponseListener {
        void onResponse();
        void onErrorResponse(ApiError error);
    }

    /**
     * A null listener is allowed: both callbacks check for it and then do nothing.
     */
    public void request(String email, final ResponseListener listener) {
        HashMap<String, String> params = new HashMap();
        params.put("email", email);
        // The overload without an entity class is used with a String listener, so no entity is
        // decoded; a null email is put into the map unchanged.
        httpClientIf.requestPost("account/email/edit", params, new OkHttpClientInterface.ResponseListener<String>() {
            @Override
            public void onResponse(ApiResponse<String> response) {
                if (listener != null) {
                    listener.onResponse();
                }
            }

            @Override
            public void onErrorResponse(ApiError error) {
                if (listener != null) {
                    listener.onErrorResponse(error);
                }
            }
        });
    }
}
