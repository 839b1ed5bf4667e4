/*
 * Asks activity/header about the activity identified by baseActivityId and stores the returned
 * SizeEntity. The listener receives the provider and can call isUpdated, which reports whether the
 * stored size is positive.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import entity.activity.SizeEntity;

import java.util.HashMap;
import java.util.Map;

public class ActivityHeaderProvider {
    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
    private SizeEntity info;

    public interface ResponseListener {
        void onResponse(ActivityHeaderProvider provider);
        void onErrorResponse(ApiError error);
    }

    public void request(String baseActivityId, final ResponseListener listener) {
        HashMap<String, String> params = new HashMap();
        // Sent as the only parameter; a null id is put into the map unchanged.
        params.put("base_activity_id", baseActivityId);
        httpClientIf.requestPost("activity/header", params, SizeEntity.class, new OkHttpClientInterface.ResponseListener<SizeEntity>() {
            @Override
            public void onResponse(ApiResponse<SizeEntity> response) {
                // Stored before notifying, so isUpdated reflects this response inside the
                // callback; an error leaves the previous info in place.
                info = response.getValue();
                if (listener != null) {
                    listener.onResponse(ActivityHeaderProvider.this);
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

    /**
     * Returns false until a response has been stored, or when that response carried no value;
     * otherwise it compares size with zero, so size 3 gives true and size 0 gives false.
     */
    public boolean isUpdated() {
        if (info == null) {
            return false;
        }
        return (info.size > 0);
    }
}
