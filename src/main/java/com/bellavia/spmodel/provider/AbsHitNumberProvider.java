/*
 * Asks an API named by the subclass for the number of search hits and keeps it for getHitNumber.
 * The caller supplies the full parameter map, and encryptFlag decides whether the request is
 * encrypted. On success the provider itself is passed to the listener, which reads the count back;
 * on failure the ApiError is forwarded.
 */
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

public abstract class AbsHitNumberProvider {
    private static final String TAG = AbsHitNumberProvider.class.getSimpleName();
    private OkHttpClientInterface httpClientIf;

    private final String API_NAME;
    private int hitNumber;
    private boolean encryptFlag = false;

    protected AbsHitNumberProvider(String apiName) {
        this.API_NAME = apiName;
        httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
    }

    /**
     * The map goes to the client as given, so it must hold every search parameter. encryptFlag is
     * read at call time.
     */
    public void requestNumber(final ResponseListener listener, HashMap<String, String> map) {

        httpClientIf.requestPostWithOptionalEnc(encryptFlag, API_NAME, map, new OkHttpClientInterface.ResponseListener<String>() {
            @Override
            public void onResponse(final ApiResponse<String> response) {
                // If parsing fails the error is only logged: hitNumber keeps its previous value (0
                // at first) and the listener still gets onResponse.
                JSONObject obj = null;
                try {
                    obj = new JSONObject(response.getValue());
                    hitNumber = JsonUtils.getInt(obj, "number");
                } catch (JSONException e) {
                    ModelLog.e(TAG, "JSONException", e);
                }
                if (listener != null) {
                    listener.onResponse(AbsHitNumberProvider.this);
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

    public int getHitNumber() {
        return hitNumber;
    }

    public void setEncryptFlag(boolean encryptFlag) {
        this.encryptFlag = encryptFlag;
    }

    public String getApiName() {
        return API_NAME;
    }

    public interface ResponseListener {
        void onResponse(AbsHitNumberProvider provider);

        void onErrorResponse(ApiError e);
    }

}
