/*
 * Fetches search condition parameters from a server API named by the subclass and caches them as a
 * ConditionParamsInfo. A request posts an empty parameter map. On success the body is parsed and
 * stored in info, and the provider itself is handed to the listener, which reads the result
 * through getInfo. Errors pass the ApiError straight through.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.entity.ConditionParamsInfo;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;
import com.bellavia.spmodel.util.ModelLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsConditionParamsFromRemoteProvider {

    private static final String TAG = AbsConditionParamsFromRemoteProvider.class.getSimpleName();
    private OkHttpClientInterface httpClientIf;

    private final String API_NAME;
    private ConditionParamsInfo info;

    protected AbsConditionParamsFromRemoteProvider(String apiName) {
        this.API_NAME = apiName;
        // The client is taken from OsModelSettings once, so it must be configured before any
        // subclass is built.
        httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
    }

    public void requestConditionList(ResponseListener listener) {
        requestConditionCore(listener);
    }

    private void requestConditionCore(final ResponseListener listener) {

        HashMap<String, String> map = new HashMap<>();

        httpClientIf.requestPost(API_NAME, map, new OkHttpClientInterface.ResponseListener<String>() {
            @Override
            public void onResponse(final ApiResponse<String> response) {
                // A parse failure is only logged. onResponse still fires, and getInfo returns the
                // value stored earlier, or null if nothing was ever stored.
                JSONObject obj = null;
                try {
                    obj = new JSONObject(response.getValue());
                    info = ConditionParamsInfo.newInstance(obj);
                } catch (JSONException e) {
                    ModelLog.e(TAG, e.getMessage());
                }
                if (listener != null) {
                    listener.onResponse(AbsConditionParamsFromRemoteProvider.this);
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

    public ConditionParamsInfo getInfo() {
        return info;
    }

    public interface ResponseListener {
        void onResponse(AbsConditionParamsFromRemoteProvider provider);

        void onErrorResponse(ApiError e);
    }

}
