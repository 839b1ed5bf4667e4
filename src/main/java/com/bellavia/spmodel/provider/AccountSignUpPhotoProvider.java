/*
 * Fetches sign-up photo data from account/sign_up_photo and passes the decoded SignUpPhotoEntity
 * straight to the listener, without keeping a copy on the provider.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import entity.account.SignUpPhotoEntity;

public class AccountSignUpPhotoProvider {
    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();

    public interface ResponseListener {
        void onResponse(SignUpPhotoEntity photo);
        void onErrorResponse(ApiError error);
    }

    public void request(final ResponseListener listener) {
        httpClientIf.requestPost("account/sign_up_photo", null, SignUpPhotoEntity.class, new OkHttpClientInterface.ResponseListener<SignUpPhotoEntity>() {
            @Override
            public void onResponse(ApiResponse<SignUpPhotoEntity> response) {
                if (listener != null) {
                    // Unlike the caching providers, the value travels only through this callback,
                    // so a listener that needs it later must keep its own reference.
                    listener.onResponse(response.getValue());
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
