/*
 * Sends a block request for one target user to the relation endpoint, optionally encrypted, and
 * reports only success or failure to the listener; the response body is not read.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import java.util.HashMap;

public class BlockExecuteProvider {
    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();

    /**
     * ブロック要求実行
     */
    public void request(Boolean encrypt, String toUserId, final ResponseListener listener) {
        HashMap<String,String> requestParams = new HashMap<>();
        // The id string is passed through unchanged as the only request parameter.
        requestParams.put("to_user_id", toUserId);

        // The encrypt flag is handed to the client unchanged and decides whether this call uses
        // the encrypted variant.
        httpClientIf.requestPostWithOptionalEnc(encrypt, "relation/block/execute", requestParams, new OkHttpClientInterface.ResponseListener<String>() {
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
     * The listener may be null; both callbacks are then skipped.
     */
    public interface ResponseListener {
        void onResponse();
        void onErrorResponse(ApiError error);
    }
}
