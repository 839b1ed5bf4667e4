/*
 * Stand-in for the LINE SDK's login screen (the SDK is not served here; there is no LINE app or
 * LINE server on this machine). It signs in at once, without UI, as this device's LINE user (an id
 * made on first use and kept for the process, outside this app's data: the LINE account belongs to
 * the device, so clearing the app's data keeps it) and returns the tokens to the caller. Each login
 * gets a new access token "line.<user id>.<random>" and the ID token "<user id>.<channel id>.<nonce>";
 * the app's server stand-in reads the user from them, as LINE's server would tell the real one.
 * Declare it in the app manifest.
 */
package com.linecorp.linesdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.linecorp.linesdk.LineApiResponseCode;

import java.util.UUID;

public class LineAuthenticationActivity extends Activity {

    /** This device's LINE user. */
    private static String deviceUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent request = getIntent();
        String channelId = request.getStringExtra(LineLoginApi.EXTRA_CHANNEL_ID);
        String nonce = request.getStringExtra(LineLoginApi.EXTRA_NONCE);

        if (deviceUserId == null) {
            deviceUserId = "U" + UUID.randomUUID().toString().replace("-", "");
        }
        String userId = deviceUserId;

        Intent result = new Intent()
                .putExtra(LineLoginApi.EXTRA_RESPONSE_CODE, LineApiResponseCode.SUCCESS.name())
                .putExtra(LineLoginApi.EXTRA_ACCESS_TOKEN, "line." + userId + "." + UUID.randomUUID())
                .putExtra(LineLoginApi.EXTRA_ID_TOKEN, userId + "." + (channelId == null ? "" : channelId) + "." + (nonce == null ? "" : nonce))
                .putExtra(LineLoginApi.EXTRA_USER_ID, userId);
        setResult(RESULT_OK, result);
        finish();
    }
}
