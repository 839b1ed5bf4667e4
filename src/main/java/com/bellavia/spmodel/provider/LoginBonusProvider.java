/*
 * Requests the login bonus from incentive/login_bonus and keeps the result for the caller. The
 * listener is passed with each call. On success the entity is stored before onResponse, so the
 * listener reads it through getLoginBonus; on error only the ApiError is passed on.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import entity.incentive.login_bonus.LoginBonusImplEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * ログインボーナス
 */
public class LoginBonusProvider {

    private LoginBonusImplEntity loginBonus;

    private OkHttpClientInterface httpClientIf;

    public interface ResponseListener {
        void onResponse(LoginBonusProvider provider);
        void onErrorResponse(ApiError apiError);
    }

    public LoginBonusProvider(){
        this.httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
    }
    /***
     * ログインボーナス取得
     * @param userId 取得するユーザーID
     * @param listener リクエスト結果Listener
     */
    public void requestLoginBonus(boolean useEnc, String userId , final ResponseListener listener){
        HashMap<String, String> postArray = new HashMap<>();
        // When userId is null, no user_id field is added and the request goes out with an empty
        // form.
        if(userId != null)
            postArray.put("user_id", userId);
        httpClientIf.requestPostWithOptionalEnc(useEnc,"incentive/login_bonus", postArray, LoginBonusImplEntity.class, new OkHttpClientInterface.ResponseListener<LoginBonusImplEntity>() {
            @Override
            public void onResponse(ApiResponse<LoginBonusImplEntity> response) {
                loginBonus = response.getValue();
                if(listener != null) {
                    listener.onResponse(LoginBonusProvider.this);
                }
            }

            @Override
            public void onErrorResponse(ApiError apiError) {
                if(listener != null) {
                    listener.onErrorResponse(apiError);
                }
            }
        });
    }

    /**
     * Null until a request succeeds; a later error keeps the previous value.
     */
    public LoginBonusImplEntity getLoginBonus() {
        return loginBonus;
    }
}
