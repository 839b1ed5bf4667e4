/*
 * Posts to_user_id to "relation/archive/toggle", optionally encrypted, and reports only success or
 * failure. It keeps no state beyond the shared client, and nothing is read back from the response.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import java.util.HashMap;

public class RelationArchiveToggleProvider {

    private OkHttpClientInterface httpClientIf  = OsModelSettings.getInstance().getOkHttpClientIf();

    public RelationArchiveToggleProvider() {};

    /**
     * String.valueOf on a null Long yields "null", so a null userId goes out as that text rather
     * than being rejected.
     */
    public void request(boolean encrypt, Long userId, final ResponseListener listener) {
        request(encrypt, String.valueOf(userId), listener);
    }

    public void request(boolean encrypt, String userId, final ResponseListener listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("to_user_id", userId);

        // The response value is ignored; a successful call only triggers the argument-less
        // onResponse.
        this.httpClientIf.requestPostWithOptionalEnc(encrypt, "relation/archive/toggle", map, new OkHttpClientInterface.ResponseListener<String>(){

            @Override
            public void onResponse(ApiResponse<String> response) {
                if(listener != null){
                    listener.onResponse();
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

    public interface ResponseListener {
        void onResponse();
        void onErrorResponse(ApiError e);
    }
}
