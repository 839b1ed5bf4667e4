/*
 * Fetches campaign banners with a parameterless POST and passes the decoded CampaignBannersEntity
 * straight to the listener. Unlike the sibling providers it keeps no copy, so the entity exists
 * only inside the callback.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import entity.notification.CampaignBannersEntity;

public class CampaignBannerProvider {
    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();

    public void request(final ResponseListener listener){
        httpClientIf.requestPost("campaign/banner", null, CampaignBannersEntity.class, new OkHttpClientInterface.ResponseListener<CampaignBannersEntity>() {
            @Override
            public void onResponse(ApiResponse<CampaignBannersEntity> response) {
                // With no listener the result is dropped, since nothing else holds a reference to
                // it.
                if (null == listener) {
                    return;
                }
                listener.onResponse(response.getValue());
            }

            @Override
            public void onErrorResponse(ApiError e) {
                if (null == listener) {
                    return;
                }
                listener.onErrorResponse(e);
            }
        });

    }

    /**
     * onResponse receives the decoded value directly instead of the provider.
     */
    public interface ResponseListener {
        void onResponse(CampaignBannersEntity entity);
        void onErrorResponse(ApiError error);
    }
}
