/*
 * Posts to member/popular with no parameters and passes the resulting MemberEntity or ApiError to
 * a listener; a null listener is tolerated.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import entity.member.MemberEntity;

import java.util.HashMap;
import java.util.Map;

public class MemberPopularProvider {

    private OkHttpClientInterface httpClientIf;

    public MemberPopularProvider() {
        httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
    }

    /**
     * optionEncFlag is a boxed Boolean and is handed unchanged to requestPostWithOptionalEnc.
     */
    public void request(Boolean optionEncFlag, final ResponseListener listener) {
        // The map stays empty because this call sends no parameters.
        HashMap<String, String> param = new HashMap<>();

        httpClientIf.requestPostWithOptionalEnc(optionEncFlag, "member/popular", param, MemberEntity.class,
                new OkHttpClientInterface.ResponseListener<MemberEntity>() {
                    @Override
                    public void onResponse(ApiResponse<MemberEntity> response) {
                        // The listener receives the entity exactly as the HTTP client parsed it,
                        // with no further checks.
                        MemberEntity entity = response.getValue();
                        if (listener != null) {
                            listener.onResponse(entity);
                        }
                    }

                    @Override
                    public void onErrorResponse(ApiError e) {
                        if (listener != null) {
                            listener.onErrorResponse(e);
                        }
                    }
                });
    }

    public interface ResponseListener {
        void onResponse(MemberEntity memberEntity);

        void onErrorResponse(ApiError e);
    }

}
