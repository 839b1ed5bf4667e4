/*
 * Fetches the display/retired account preference from account/preference/display/retired, caches
 * the decoded DisplayEntity and hands the provider to the listener, which reads the value through
 * getDisplayEntity. Errors are forwarded without touching the cache.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import entity.account.preference.DisplayEntity;

public class AccountPreferenceDisplayRetiredProvider {
    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
    private DisplayEntity displayEntity;

    public interface ResponseListener {
        void onResponse(AccountPreferenceDisplayRetiredProvider provider);
        void onErrorResponse(ApiError error);
    }

    public void request(final ResponseListener listener) {
        httpClientIf.requestPost("account/preference/display/retired", null, DisplayEntity.class, new OkHttpClientInterface.ResponseListener<DisplayEntity>() {
            @Override
            public void onResponse(ApiResponse<DisplayEntity> response) {
                // Stored before notifying, so the getter already returns the new value inside
                // onResponse.
                displayEntity = response.getValue();
                if (listener != null) {
                    listener.onResponse(AccountPreferenceDisplayRetiredProvider.this);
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
     * Returns null before the first success; a failed later request leaves the earlier value in
     * place.
     */
    public DisplayEntity getDisplayEntity() {
        return displayEntity;
    }
}
