/*
 * Posts the finish step of the continuing-membership charge flow with no parameters and reports
 * only whether the call succeeded; the response text is ignored.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

public class ContinueMemberFinishProvider {
    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
    
    public void requestContinueMemberFinish(final ResponseListener listener){
        // Null is passed as the parameter set; the raw String body arrives but is never read.
        httpClientIf.requestPost("charge/continue_member_finish", null, new OkHttpClientInterface.ResponseListener<String>() {
            @Override
            public void onResponse(ApiResponse<String> response) {
                if(listener != null)
                    listener.onResponse();
            }

            @Override
            public void onErrorResponse(ApiError e) {
                if(listener != null)
                    listener.onErrorResponse(e);
            }
        });

    }

    /**
     * Both methods are skipped when the listener given to the request is null.
     */
    public interface ResponseListener {
        void onResponse();
        void onErrorResponse(ApiError error);
    }
}
