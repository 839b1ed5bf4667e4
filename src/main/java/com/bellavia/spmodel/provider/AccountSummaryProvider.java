/*
 * Loads an account summary from account/summary, decoded into the same AccountEntity type that the
 * detail request uses. It stores the entity in the public accountEntity field and notifies the
 * listener with the provider. Failures go to onErrorResponse and keep the previous entity.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import entity.account.AccountEntity;

public class AccountSummaryProvider {
    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
    /**
     * Null until the first success; overwritten on every later successful response.
     */
    public AccountEntity accountEntity;

    public interface ResponseListener {
        void onResponse(AccountSummaryProvider provider);
        void onErrorResponse(ApiError error);
    }
    public void requestAccountSummary(final ResponseListener listener) {
        httpClientIf.requestPost("account/summary", null, AccountEntity.class, new OkHttpClientInterface.ResponseListener<AccountEntity>() {
            @Override
            public void onResponse(ApiResponse<AccountEntity> response) {
                accountEntity = response.getValue();
                if (listener != null) {
                    listener.onResponse(AccountSummaryProvider.this);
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
}
