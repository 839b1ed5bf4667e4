/*
 * Queries the account's purchase status from account/purchase/status with no parameters, saves the
 * decoded PurchaseStatusEntity in the public purchaseStatus field and passes the provider to the
 * listener. When the call fails, the ApiError is passed on instead.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import entity.account.PurchaseStatusEntity;

public class AccountPurchaseStatusProvider {

    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
    /**
     * Readers see null before the first success and the latest decoded value afterwards, since
     * each success replaces it.
     */
    public PurchaseStatusEntity purchaseStatus;

    public interface ResponseListener {
        void onResponse(AccountPurchaseStatusProvider provider);
        void onErrorResponse(ApiError error);
    }

    public void request(final ResponseListener listener) {
        httpClientIf.requestPost("account/purchase/status", null, PurchaseStatusEntity.class, new OkHttpClientInterface.ResponseListener<PurchaseStatusEntity>() {
            @Override
            public void onResponse(ApiResponse<PurchaseStatusEntity> response) {
                purchaseStatus = response.getValue();
                if (listener != null) {
                    listener.onResponse(AccountPurchaseStatusProvider.this);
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
