/*
 * Loads the account's email settings from account/email, caches the decoded EmailEntity in this
 * instance and notifies the listener with the provider itself, whose getEmailEntity returns the
 * cached value. A failure is forwarded as the ApiError, and the cache keeps its previous contents.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import entity.account.EmailEntity;

public class AccountEmailProvider {

    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
    private EmailEntity emailEntity;

    public interface ResponseListener {
        void onResponse(AccountEmailProvider provider);
        void onErrorResponse(ApiError error);
    }

    public void request(final ResponseListener listener) {
        httpClientIf.requestPost("account/email", null, EmailEntity.class, new OkHttpClientInterface.ResponseListener<EmailEntity>() {
            @Override
            public void onResponse(ApiResponse<EmailEntity> response) {
                emailEntity = response.getValue();
                if (listener != null) {
                    listener.onResponse(AccountEmailProvider.this);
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
     * Returns null before any successful request; reads made before the listener fires see the old
     * value, not the pending one.
     */
    public EmailEntity getEmailEntity() { return emailEntity; }
}
