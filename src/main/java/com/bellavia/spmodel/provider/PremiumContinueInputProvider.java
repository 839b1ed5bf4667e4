/*
 * Fetches data from "premium/continue_input" with no parameters, parses the JSON string into a
 * PremiumContinueInfo and keeps it on the provider. Callers read the result through getInfo once
 * onResponse hands them this provider.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.entity.PremiumContinueInfo;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;
import com.bellavia.spmodel.util.ModelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PremiumContinueInputProvider {
    private final static String TAG = PremiumContinueInputProvider.class.getSimpleName();
    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
    /**
     * Package-private and null until a response has parsed.
     */
    PremiumContinueInfo info;

    public void requestInput(final ResponseListener listener) {
        // The null parameter map means the request carries no fields.
        this.httpClientIf.requestPost("premium/continue_input", null, new OkHttpClientInterface.ResponseListener<String>() {
            @Override
            public void onResponse(ApiResponse<String> response) {
                // A JSONException is only logged; info then keeps its previous value, which is
                // null before any successful parse, and onResponse below is still called, so
                // listeners should null-check getInfo.
                try {
                    JSONObject jsonObject = new JSONObject(response.getValue());
                    info = PremiumContinueInfo.newInstance(jsonObject);
                } catch (JSONException e) {
                    ModelLog.e(TAG, e.getMessage());
                }

                if(listener != null){
                    listener.onResponse(PremiumContinueInputProvider.this);
                }
            }

            @Override
            public void onErrorResponse(ApiError e) {
                if(listener != null){
                    listener.onErrorResponse(e);
                }
            }
        });
    }

    /**
     * Meaningful only after onResponse; returns null if no parse has succeeded yet.
     */
    public PremiumContinueInfo getInfo() {
        return this.info;
    }

    public interface ResponseListener {
        void onResponse(PremiumContinueInputProvider p);
        void onErrorResponse(ApiError e);
    }
}
