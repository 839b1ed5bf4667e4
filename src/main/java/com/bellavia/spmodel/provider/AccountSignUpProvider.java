/*
 * Creates a new account. A RequestParameter collects the sign-up fields, its check methods tell
 * whether the required ones are filled, and request turns them into form parameters posted
 * encrypted to account/sign_up. The resulting AccountTokenEntity goes straight to the listener and
 * is not stored. The constructor calls initApiCaller on the shared HTTP client, so that call
 * happens once per provider, before any request it sends.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.constant.Sex;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;
import com.bellavia.spmodel.util.AppDateUtils;

import entity.account.AccountTokenEntity;
import entity.constant.AuthType;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class AccountSignUpProvider {

    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance()
            .getOkHttpClientIf();

    /**
     * Holds sign-up input: authType and authToken come from the constructor, and the remaining
     * fields are set one by one before request.
     */
    public static class RequestParameter {
        public AuthType authType;
        private String authToken;
        public String nickname;
        public Sex sex;
        public Date birthday;
        public String addressArea;
        public String identifier;
        public String email;
        /**
         * Sent as mail_type only when an email is present; stays 0 unless changed.
         */
        public int mailType = 0;
        public String deviceId;
        /**
         * Starts as an empty string rather than null because request calls isBlank on it, so it
         * must stay non-null.
         */
        public String lineUserId = "";

        public RequestParameter(AuthType authType, String authToken) {
            this.authType = authType;
            this.authToken = authToken;
        }

        /**
         * Checks the six fields that request always puts into the form: authType, authToken,
         * nickname, sex, birthday and addressArea. Strings count as missing when they are null or
         * empty, so a nickname of "" fails.
         */
        public boolean isAllSetExceptEmail() {
            if (authType == null) {
                return false;
            }
            if (StringUtils.isEmpty(authToken)) {
                return false;
            }
            if (StringUtils.isEmpty(nickname)) {
                return false;
            }
            if (sex == null) {
                return false;
            }
            if (birthday == null) {
                return false;
            }
            if (StringUtils.isEmpty(addressArea)) {
                return false;
            }
            return true;
        }

        /**
         * Adds the email requirement on top of the other six; identifier, deviceId, mailType and
         * lineUserId are not checked by either method.
         */
        public boolean isAllSet() {
            if (!isAllSetExceptEmail()) {
                return false;
            }

            if (StringUtils.isEmpty(email)) {
                return false;
            }
            return true;
        }
    }

    public interface ResponseListener {
        void onResponse(AccountTokenEntity token);
        void onErrorResponse(ApiError error);
    }

    public AccountSignUpProvider() {
        httpClientIf.initApiCaller();
    }

    public void request(RequestParameter parameter, final ResponseListener listener) {
        // A null parameter returns without calling the listener, so the caller gets no callback at
        // all.
        if (parameter == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // authType and sex are dereferenced directly and request does not call isAllSet, so both
        // must be set before calling.
        params.put("auth_type", parameter.authType.code);
        params.put("auth_token", parameter.authToken);
        params.put("nickname", parameter.nickname);
        params.put("sex", String.valueOf(parameter.sex.getValue()));
        // The birthday is formatted as year-month-day; for example, 5 March 1990 becomes
        // 1990-03-05.
        params.put("birthday", AppDateUtils.format(parameter.birthday, "yyyy-MM-dd"));
        params.put("address_area", parameter.addressArea);
        // identifier is sent whenever it is non-null, even if empty, whereas email and deviceId
        // must also be non-empty.
        if (parameter.identifier != null) {
            params.put("identifier", parameter.identifier);
        }
        // mail_type is tied to email: without an email, neither key is sent.
        if (StringUtils.isNotEmpty(parameter.email)) {
            params.put("email", parameter.email);
            params.put("mail_type", String.valueOf(parameter.mailType));
        }
        if (StringUtils.isNotEmpty(parameter.deviceId)) {
            params.put("device_id", parameter.deviceId);
        }
        // isBlank also treats a whitespace-only id as absent, so "  " sends no line_account.
        if(!parameter.lineUserId.isBlank()){
            params.put("line_account", parameter.lineUserId);
        }
        // This is the only request shown that calls requestPostWithEnc, so sign-up is encrypted
        // regardless of any flag.
        httpClientIf.requestPostWithEnc("account/sign_up", params, AccountTokenEntity.class, new OkHttpClientInterface.ResponseListener<AccountTokenEntity>() {
            @Override
            public void onResponse(ApiResponse<AccountTokenEntity> response) {
                if (listener != null) {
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
