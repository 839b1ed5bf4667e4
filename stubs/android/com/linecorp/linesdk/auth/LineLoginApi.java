/*
 * Stand-in for the LINE SDK's LineLoginApi (the SDK is not served here; there is no LINE app or
 * LINE server on this machine). The login intent opens LineAuthenticationActivity, a plain
 * stand-in that signs in at once as this device's LINE user and returns the tokens; the app's
 * server stand-in trusts them. The activity must be declared in the app manifest.
 */
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.Scope;

import java.util.ArrayList;

public class LineLoginApi {

    static final String EXTRA_CHANNEL_ID = "com.linecorp.linesdk.channel_id";
    static final String EXTRA_NONCE = "com.linecorp.linesdk.nonce";
    static final String EXTRA_SCOPES = "com.linecorp.linesdk.scopes";
    static final String EXTRA_RESPONSE_CODE = "com.linecorp.linesdk.response_code";
    static final String EXTRA_ACCESS_TOKEN = "com.linecorp.linesdk.access_token";
    static final String EXTRA_ID_TOKEN = "com.linecorp.linesdk.id_token";
    static final String EXTRA_USER_ID = "com.linecorp.linesdk.user_id";

    private LineLoginApi() {
    }

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        ArrayList<String> scopes = new ArrayList<>();
        for (Scope scope : params.scopes) {
            scopes.add(scope.getCode());
        }
        return new Intent(context, LineAuthenticationActivity.class)
                .putExtra(EXTRA_CHANNEL_ID, channelId)
                .putExtra(EXTRA_NONCE, params.nonce)
                .putStringArrayListExtra(EXTRA_SCOPES, scopes);
    }

    /**
     * Reads the result the login activity returned; no intent means the login was left
     * (cancelled).
     */
    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        if (intent == null) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, null, null, null);
        }
        String code = intent.getStringExtra(EXTRA_RESPONSE_CODE);
        LineApiResponseCode responseCode;
        try {
            responseCode = code == null ? LineApiResponseCode.INTERNAL_ERROR : LineApiResponseCode.valueOf(code);
        } catch (IllegalArgumentException e) {
            responseCode = LineApiResponseCode.INTERNAL_ERROR;
        }
        if (responseCode != LineApiResponseCode.SUCCESS) {
            return new LineLoginResult(responseCode, null, null, null);
        }
        String accessToken = intent.getStringExtra(EXTRA_ACCESS_TOKEN);
        String idToken = intent.getStringExtra(EXTRA_ID_TOKEN);
        String userId = intent.getStringExtra(EXTRA_USER_ID);
        return new LineLoginResult(
                LineApiResponseCode.SUCCESS,
                accessToken == null ? null : new LineCredential(new LineAccessToken(accessToken)),
                idToken == null ? null : new LineIdToken(idToken),
                userId == null ? null : new LineProfile(userId));
    }
}
