/*
 * Registers a device identifier with the server by posting it to account/idfa/register, encrypted
 * or plain according to useEnc.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import java.util.HashMap;
import java.util.Map;

public class AccountIdfaRegisterProvider {

    /**
     * Declares no methods, so an implementation has nothing to receive.
     */
    public interface ResponseListener {
    }

    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance()
            .getOkHttpClientIf();

    public void request(boolean useEnc, String identifier, final ResponseListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("identifier", identifier);
        // The result is not reported to the listener
        httpClientIf.requestPostWithOptionalEnc(useEnc,"account/idfa/register", params, new OkHttpClientInterface.ResponseListener<String>() {

            // Both outcomes end in these empty callbacks: neither a failed nor a successful
            // registration produces a callback or any stored state.
            @Override
            public void onErrorResponse(ApiError error) {
            }

            @Override
            public void onResponse(ApiResponse<String> response) {

            }
        });
    }
}
