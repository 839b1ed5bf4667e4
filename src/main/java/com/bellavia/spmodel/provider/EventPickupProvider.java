/*
 * Fetches the pickup data from event/pickup, encrypted or not as the caller chooses, and keeps the
 * parsed PickupEntity. request asks the client to convert the body to PickupEntity.class.
 * onResponse stores the entity before it calls the listener, so getPickupEntity already returns it
 * inside that callback.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import entity.event.pickup.PickupEntity;

import java.util.HashMap;

/**
 * ピックアップ取得Provider
 */
public class EventPickupProvider {
    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();

    /**
     * The entity of the last response; null until one arrives.
     */
    private PickupEntity pickupEntity;

    public void request(boolean encrypt, final ResponseListener listener) {
        httpClientIf.requestPostWithOptionalEnc(encrypt, "event/pickup", new HashMap<String, String>(), PickupEntity.class, new OkHttpClientInterface.ResponseListener<PickupEntity>() {
            @Override
            public void onResponse(ApiResponse<PickupEntity> response) {
                pickupEntity = response.getValue();
                // A null listener is allowed; the entity is then only stored.
                if (listener != null)
                    listener.onResponse(EventPickupProvider.this);
            }

            // A failed request leaves pickupEntity as it was, so after an error it may still hold
            // an earlier answer, or null if none came.
            @Override
            public void onErrorResponse(ApiError e) {
                if (listener != null)
                    listener.onErrorResponse(e);
            }
        });
    }

    public PickupEntity getPickupEntity() {
        return pickupEntity;
    }

    public interface ResponseListener {
        void onResponse(EventPickupProvider provider);
        void onErrorResponse(ApiError error);
    }
}
