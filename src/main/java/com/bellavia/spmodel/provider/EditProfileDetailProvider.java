/*
 * Fetches the current user's profile for the edit screen with an optionally encrypted,
 * parameterless POST. The JSON body is parsed into MemberInfo and stored. The provider is then
 * passed to the listener, which reads the result through getInfo.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.entity.MemberInfo;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;
import com.bellavia.spmodel.util.ModelLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * プロフィール編集画面でのユーザー情報取得
 */
public class EditProfileDetailProvider {

    private static final String TAG = "EditProfileDetailProvider";

    private OkHttpClientInterface httpClientIf;
    private MemberInfo info;

    public EditProfileDetailProvider() {
        ModelLog.d(TAG, "EditProfileDetailProvider");
        // The client is taken from the shared settings once, at construction, and not on each
        // request.
        httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
    }

    /**
     * ユーザー情報を取得する。
     */
    public void request(boolean encrypt, final ResponseListener listener) {
        // The encrypt flag is passed through and only selects how the request is sent.
        httpClientIf.requestPostWithOptionalEnc(encrypt, "setting/profile_index", null, new OkHttpClientInterface.ResponseListener<String>() {
            @Override
            public void onResponse(ApiResponse<String> response) {
                try {
                    JSONObject object = new JSONObject(response.getValue());
                    // A parse failure is logged and onResponse still fires, so getInfo can return
                    // null or an earlier result.
                    info = MemberInfo.newInstance(object);
                } catch (JSONException e) {
                    ModelLog.e(TAG, e.getMessage());
                }
                if(listener != null)
                    listener.onResponse(EditProfileDetailProvider.this);
            }

            @Override
            public void onErrorResponse(ApiError e) {
                if(listener != null)
                    listener.onErrorResponse(e);
            }
        });
    }

    /**
     * Null until a response has parsed successfully.
     */
    public MemberInfo getInfo() {
        return info;
    }

    public interface ResponseListener{
        void onResponse(EditProfileDetailProvider editProfileDetailProvider);
        void onErrorResponse(ApiError e);
    }
}
