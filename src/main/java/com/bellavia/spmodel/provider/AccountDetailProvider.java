/*
 * Fetches the account details by posting with no parameters to account/detail, stores the decoded
 * AccountEntity in the public accountEntity field, then hands this provider to the caller's
 * listener so it can read that field. Errors are passed through unchanged and leave accountEntity
 * as it was.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import entity.account.AccountEntity;

public class AccountDetailProvider {
    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
    /**
     * Null until the first successful response; each later success overwrites it with whatever
     * value that response carries.
     */
    public AccountEntity accountEntity;

    public interface ResponseListener {
        void onResponse(AccountDetailProvider provider);
        void onErrorResponse(ApiError error);
    }

    public void requestAccountDetail(final ResponseListener listener) {
        httpClientIf.requestPost("account/detail", null, AccountEntity.class, new OkHttpClientInterface.ResponseListener<AccountEntity>() {
            @Override
            public void onResponse(ApiResponse<AccountEntity> response) {
                accountEntity = response.getValue();
                if (listener != null) {
                    listener.onResponse(AccountDetailProvider.this);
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
