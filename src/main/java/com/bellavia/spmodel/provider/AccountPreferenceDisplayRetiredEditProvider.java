/*
 * Sets the display/retired account preference by posting one displayed flag to
 * account/preference/display/retired/edit, optionally encrypted, and reports either plain success
 * or the ApiError.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import java.util.HashMap;
import java.util.Map;

public class AccountPreferenceDisplayRetiredEditProvider {

    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();

    public interface ResponseListener {
        void onResponse();
        void onErrorResponse(ApiError error);
    }

    public void request(boolean useEnc, boolean displayed, final ResponseListener listener) {
        HashMap<String, String> params = new HashMap();
        // The boolean is sent as a digit string: true sends "1" and false sends "0".
        params.put("displayed", displayed?"1":"0");
        // useEnc selects between the encrypted and the plain form of the same POST; the response
        // body is ignored.
        httpClientIf.requestPostWithOptionalEnc(useEnc, "account/preference/display/retired/edit", params, new OkHttpClientInterface.ResponseListener<String>() {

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
