/*
 * Fetches continuing-membership information and parses the raw JSON body into ContinueMemberInfo,
 * which is stored on the provider. The provider is then passed to the listener, which reads the
 * result through getContinueMemberInfo.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.entity.ContinueMemberInfo;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;
import com.bellavia.spmodel.util.ModelLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ContinueMemberProvider {

    private static final String TAG = "ContinueMemberProvider";
    private ContinueMemberInfo continueMemberInfo;
    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();

    public void requestContinueMember(final ResponseListener listener) {
        HashMap<String, String> params = new HashMap<>();
        // An empty map, not null, is sent as the parameter set.
        httpClientIf.requestPost("charge/continue_member", params, new OkHttpClientInterface.ResponseListener<String>() {
            @Override
            public void onResponse(ApiResponse<String> response) {
                // A body that fails to parse is only logged, and onResponse still fires below. The
                // caller must therefore handle getContinueMemberInfo returning null or a value
                // left from an earlier call.
                try {
                    JSONObject jsonObject = new JSONObject(response.getValue());
                    continueMemberInfo = ContinueMemberInfo.newInstance(jsonObject);
                } catch (JSONException e) {
                    ModelLog.e(TAG, e.getMessage());
                }
                if(listener != null)
                    listener.onResponse(ContinueMemberProvider.this);
            }

            @Override
            public void onErrorResponse(ApiError e) {
                if(listener != null)
                    listener.onErrorResponse(e);
            }
        });
    }

    /**
     * Null until a response has parsed successfully.
     */
    public ContinueMemberInfo getContinueMemberInfo() {
        return continueMemberInfo;
    }

    public interface ResponseListener {
        void onResponse(ContinueMemberProvider provider);
        void onErrorResponse(ApiError error);
    }
}
