/*
 * Sends a pickup delivery action for a target user to the event endpoint, optionally encrypted.
 * The constructor calls initApiCaller on the shared client before any request can be made. The
 * decoded PickupEntity is not kept, and the listener receives only the provider.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import entity.event.pickup.PickupEntity;

import java.util.HashMap;

public class EventPickupDeliverProvider {
    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();

    public EventPickupDeliverProvider() {
        // Runs once for each new provider instance, always before a request method can be called
        // on it.
        httpClientIf.initApiCaller();
    }


    /**
     * ピックアップ配信
     */
    public void requestPostWithSignature(boolean encrypt, String toUserId, String action, final ResponseListener listener) {
        HashMap<String,String> requestParams = new HashMap<>();
        requestParams.put("to_user_id", toUserId);
        // The action string is sent unchanged alongside the target user id.
        requestParams.put("action", action);

        httpClientIf.requestPostWithOptionalEnc(encrypt, "event/pickup/deliver", requestParams, PickupEntity.class, new OkHttpClientInterface.ResponseListener<PickupEntity>() {
            @Override
            public void onResponse(ApiResponse<PickupEntity> response) {
                // The decoded response is discarded, so success is the only information passed on.
                if(listener != null)
                    listener.onResponse(EventPickupDeliverProvider.this);
            }

            @Override
            public void onErrorResponse(ApiError e) {
                if(listener != null)
                    listener.onErrorResponse(e);
            }
        });
    }


    public interface ResponseListener {
        void onResponse(EventPickupDeliverProvider pickupDeliverProvider);
        void onErrorResponse(ApiError error);
    }
}
