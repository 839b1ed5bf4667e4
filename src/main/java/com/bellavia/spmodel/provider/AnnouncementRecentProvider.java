/*
 * Fetches the most recent announcement with a parameterless POST and stores the decoded
 * AnnouncementEntity on the provider. The provider itself is then handed to the listener, which
 * reads the result through getAnnouncementEntity.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import entity.announcement.AnnouncementEntity;

public class AnnouncementRecentProvider {
    private AnnouncementEntity announcementEntity;

    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();

    public void request(final ResponseListener listener) {
        httpClientIf.requestPost("announcement/recent", null, AnnouncementEntity.class, new OkHttpClientInterface.ResponseListener<AnnouncementEntity>() {
            @Override
            public void onResponse(ApiResponse<AnnouncementEntity> response) {
                // Overwritten on each success; a failed request leaves the previous value in
                // place.
                announcementEntity = response.getValue();
                if(listener != null)
                    listener.onResponse(AnnouncementRecentProvider.this);
            }

            @Override
            public void onErrorResponse(ApiError e) {
                if(listener != null)
                    listener.onErrorResponse(e);
            }
        });
    }

    /**
     * Returns null until the first successful response has arrived.
     */
    public AnnouncementEntity getAnnouncementEntity() {
        return announcementEntity;
    }

    public interface ResponseListener {
        void onResponse(AnnouncementRecentProvider provider);
        void onErrorResponse(ApiError e);
    }
}
