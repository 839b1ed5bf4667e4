package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;
import com.bellavia.spmodel.util.JsonUtils;
import com.bellavia.spmodel.util.ModelLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google Play 購入完了Provider
 * Sends a purchase from Google Play to the server, which checks it and grants it. isRestore marks
 * a purchase sent again because an earlier finish did not reach the server.
 */
public class GooglePlayPaymentFinishProvider {
    private static final String TAG = GooglePlayPaymentFinishProvider.class.getSimpleName();

    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
    private final String purchaseData;
    private final String signature;
    private final boolean isRestore;

    public GooglePlayPaymentFinishProvider(String purchaseData, String signature, boolean isRestore) {
        this.purchaseData = purchaseData;
        this.signature = signature;
        this.isRestore = isRestore;
    }

    /**
     * The answer is {"success": true|false}. An answer that does not parse counts as false.
     */
    public void requestPaymentFinish(boolean encrypt, final ResponseListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("purchase_data", purchaseData);
        params.put("purchase_signature", signature);
        params.put("is_restore", isRestore ? "1" : "0");

        httpClientIf.requestPostWithOptionalEnc(encrypt, "google/purchase/finish", params, new OkHttpClientInterface.ResponseListener<String>() {
            @Override
            public void onResponse(ApiResponse<String> response) {
                boolean success = false;
                try {
                    success = JsonUtils.getBoolean(new JSONObject(response.getValue()), "success");
                } catch (JSONException | NullPointerException e) {
                    ModelLog.e(TAG, "JSONException", e);
                }
                if (listener != null)
                    listener.onResponse(success);
            }

            @Override
            public void onErrorResponse(ApiError e) {
                if (listener != null)
                    listener.onErrorResponse(e);
            }
        });
    }

    public interface ResponseListener {
        void onResponse(boolean success);
        void onErrorResponse(ApiError error);
    }
}
