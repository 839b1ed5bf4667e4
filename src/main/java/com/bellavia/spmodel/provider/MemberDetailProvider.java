/*
 * Posts a request for one member's details and hands the parsed MemberEntity, or the ApiError, to
 * a listener. The endpoint comes from a Type, so one call serves the plain detail view as well as
 * the timeline and search variants. Encryption is chosen per call through optionEncFlag, which is
 * passed unchanged to the HTTP client.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import entity.member.MemberEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * メンバー詳細開示関連Provider
 */
public class MemberDetailProvider {

    private OkHttpClientInterface httpClientIf;

    public MemberDetailProvider() {
        httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
    }

    /**
     * Short form that always sends update_opened_flag as true.
     */
    public void request(boolean optionEncFlag, String toUserId, Type type, final ResponseListener listener) {
        request(optionEncFlag, toUserId, true, type, listener);
    }

    public void request(boolean optionEncFlag, String toUserId, boolean updateOpenedFlag, Type type, final ResponseListener listener) {
        HashMap<String, String> param = new HashMap<>();
        param.put("to_user_id", toUserId);
        // Sent as the text "true" or "false".
        param.put("update_opened_flag", String.valueOf(updateOpenedFlag));
        // A null type falls back to the same endpoint as DEFAULT.
        String apiName = type != null ? type.apiName : "member/detail";

        OkHttpClientInterface.ResponseListener<MemberEntity> responseListener = new OkHttpClientInterface.ResponseListener<MemberEntity>() {
            @Override
            public void onResponse(ApiResponse<MemberEntity> response) {
                MemberEntity entity = response.getValue();
                // A null listener is allowed; the result is then dropped.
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
        };

        httpClientIf.requestPostWithOptionalEnc(optionEncFlag, apiName, param, MemberEntity.class, responseListener);
    }

    public enum Type {
        DEFAULT(0, "member/detail"),
        TIMELINE_DETAIL(1, "activity/detail"),
        SEARCH_SORT_LOGIN_DETAIL(2, "search/sort/login/detail"),
        SEARCH_SORT_INTERESTS_DETAIL(3, "search/sort/interests/detail");

        public final int code;
        public final String apiName;

        Type(int code, String apiName) {
            this.code = code;
            this.apiName = apiName;
        }

        /**
         * Linear search over the constants. An unknown code returns null, which request then
         * treats like DEFAULT. Example: of(2) gives SEARCH_SORT_LOGIN_DETAIL, and of(7) gives
         * null.
         */
        public static Type of(int code) {
            for (Type type : values()) {
                if (type.code == code) {
                    return type;
                }
            }
            return null;
        }
    }

    public interface ResponseListener {
        void onResponse(MemberEntity memberEntity);

        void onErrorResponse(ApiError e);
    }

}
