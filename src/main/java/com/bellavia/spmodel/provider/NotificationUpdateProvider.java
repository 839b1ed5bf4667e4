package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import entity.constant.NotificationCode;

import java.util.HashMap;

/**
 * 通知状態の更新Provider
 * Tells the server that the notification of the code was seen, so it is cleared.
 */
public class NotificationUpdateProvider {
    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();

    /**
     * The listener, when given, is called once the request has finished, whether it succeeded or
     * not.
     */
    public void update(NotificationCode code, final ResponseListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code.code);

        httpClientIf.requestPost("notification/update", params, new OkHttpClientInterface.ResponseListener<String>() {
            @Override
            public void onResponse(ApiResponse<String> response) {
                if (listener != null)
                    listener.onCompleteUpdate(NotificationUpdateProvider.this);
            }

            @Override
            public void onErrorResponse(ApiError e) {
                if (listener != null)
                    listener.onCompleteUpdate(NotificationUpdateProvider.this);
            }
        });
    }

    public interface ResponseListener {
        void onCompleteUpdate(NotificationUpdateProvider provider);
    }
}
