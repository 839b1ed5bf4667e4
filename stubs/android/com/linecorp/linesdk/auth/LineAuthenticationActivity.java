/*
 * Stand-in for the LINE SDK's login screen (the SDK is not served here; there is no LINE app or
 * LINE server on this machine). It signs in at once, without UI, as this device's LINE user (an id
 * made on first use and kept in this activity's preferences) and returns the tokens to the
 * caller. The ID token is "<user id>.<channel id>.<nonce>", which the app's server stand-in reads.
 * Declare it in the app manifest.
 */
package com.linecorp.linesdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.linecorp.linesdk.LineApiResponseCode;

import java.util.UUID;

public class LineAuthenticationActivity extends Activity {

    private static final String PREFS = "line_sdk_stand_in";
    private static final String KEY_USER_ID = "user_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent request = getIntent();
        String channelId = request.getStringExtra(LineLoginApi.EXTRA_CHANNEL_ID);
        String nonce = request.getStringExtra(LineLoginApi.EXTRA_NONCE);

        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        String userId = prefs.getString(KEY_USER_ID, null);
        if (userId == null) {
            userId = "U" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_USER_ID, userId).apply();
        }

        Intent result = new Intent()
                .putExtra(LineLoginApi.EXTRA_RESPONSE_CODE, LineApiResponseCode.SUCCESS.name())
                .putExtra(LineLoginApi.EXTRA_ACCESS_TOKEN, "line-" + UUID.randomUUID())
                .putExtra(LineLoginApi.EXTRA_ID_TOKEN, userId + "." + (channelId == null ? "" : channelId) + "." + (nonce == null ? "" : nonce))
                .putExtra(LineLoginApi.EXTRA_USER_ID, userId);
        setResult(RESULT_OK, result);
        finish();
    }
}
