/*
 * Asks the server to delete one profile photo with a POST to "photo/delete" that carries its id as
 * "photo_id". The outcome goes to an optional ResponseListener with no data attached.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import java.util.HashMap;

/**
 * プロフィール写真削除Provider
 */
public class PhotoDeleteProvider {
    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();

    public void requestPhotoDelete(long photoId, final ResponseListener listener) {
        HashMap<String, String> params = new HashMap<>();
        // The id is sent as decimal text, e.g. 1234 becomes "1234". No value is left out here,
        // unlike the -1 that PhotoUploadProvider treats as no photo.
        params.put("photo_id", String.valueOf(photoId));

        // The response body is ignored, so the listener only learns success or failure.
        httpClientIf.requestPost("photo/delete", params, new OkHttpClientInterface.ResponseListener<String>() {
            @Override
            public void onResponse(ApiResponse<String> response) {
                if (listener != null)
                    listener.onResponse();
            }

            @Override
            public void onErrorResponse(ApiError e) {
                if (listener != null)
                    listener.onErrorResponse(e);
            }
        });
    }

    public interface ResponseListener {
        void onResponse();
        void onErrorResponse(ApiError apiError);
    }
}
