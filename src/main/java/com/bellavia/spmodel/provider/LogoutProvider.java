/*
 * Package-private helper that posts index/logout with no parameters and passes the outcome to a
 * listener. The String response body is ignored, so success carries no data and errors pass the
 * ApiError through. With a null listener both outcomes go unreported.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

class LogoutProvider {

    private OkHttpClientInterface httpClientIf;

    LogoutProvider() {
        this.httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
    }

    void logout(final ResponseListener listener) {

        httpClientIf.requestPost("index/logout", null, new OkHttpClientInterface.ResponseListener<String>() {
            @Override
            public void onResponse(ApiResponse<String> response) {
                if(listener != null) {
                    listener.onResponse();
                }
            }

            @Override
            public void onErrorResponse(ApiError apiError) {
                if(listener != null) {
                    listener.onErrorResponse(apiError);
                }
            }
        });
    }

    public interface ResponseListener {
        void onResponse();
        void onErrorResponse(ApiError apiError);
    }
}
