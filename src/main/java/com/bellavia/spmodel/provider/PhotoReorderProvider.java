/*
 * Posts one photo id to "photo/reorder" with the unsigned requestPost and tells the listener only
 * whether the call succeeded. Nothing from the response body is kept, and the provider holds no
 * state beyond the shared HTTP client.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import java.util.HashMap;

public class PhotoReorderProvider {

    private OkHttpClientInterface httpClientIf  = OsModelSettings.getInstance().getOkHttpClientIf();

    public PhotoReorderProvider() {}

    /**
     * The id is sent as a decimal string, so 42 becomes "42"; the response value is ignored and
     * listener may be null.
     */
    public void requestPhotoReorder(final long photoId, final ResponseListener listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("photo_id", Long.toString(photoId));

        this.httpClientIf.requestPost("photo/reorder", map, new OkHttpClientInterface.ResponseListener<String>() {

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
