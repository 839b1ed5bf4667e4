/*
 * Posts an empty form to event/pickup/add and keeps the parsed PickupAddEntity for the caller to
 * read. request passes PickupAddEntity.class so the client converts the body before the callback.
 * onResponse stores the value in response before it calls the listener, so getResponse already
 * returns the new entity inside that callback. On failure response keeps its previous value and
 * the ApiError goes to the listener.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import entity.event.pickup.PickupAddEntity;

import java.util.HashMap;

/**
 * ピックアップ追加Provider
 * Adds pickup cards for points; the answer holds the new wallet.
 */
public class EventPickupAddProvider {
    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();

    /**
     * The entity of the last response; null until one arrives.
     */
    private PickupAddEntity response;

    public void request(final ResponseListener listener) {
        // Unlike EventPickupProvider, this call offers no encrypt choice.
        httpClientIf.requestPost("event/pickup/add", new HashMap<String, String>(), PickupAddEntity.class, new OkHttpClientInterface.ResponseListener<PickupAddEntity>() {
            @Override
            public void onResponse(ApiResponse<PickupAddEntity> apiResponse) {
                response = apiResponse.getValue();
                if (listener != null)
                    listener.onResponse(EventPickupAddProvider.this);
            }

            @Override
            public void onErrorResponse(ApiError e) {
                if (listener != null)
                    listener.onErrorResponse(e);
            }
        });
    }

    public PickupAddEntity getResponse() {
        return response;
    }

    public interface ResponseListener {
        void onResponse(EventPickupAddProvider eventPickupAddProvider);
        void onErrorResponse(ApiError apiError);
    }
}
