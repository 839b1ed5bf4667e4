/*
 * Starts a LINE login by building the SDK login intent with OpenID Connect and email scopes and
 * launching it through the given result launcher. The result can then be passed to
 * LineAuthResult.processResult.
 */
package com.bellavia.android.matching.thirdParty.lineAuth

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.linecorp.linesdk.Scope
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi
import com.omiai_jp.R

class LineAuthService(
    private val activity: Activity,
    private val lineLoginLauncher: ActivityResultLauncher<Intent>,
    private val nonce: String = ""
) {

    fun requestLineAuth() {
        // The channel id is read from resources on each call rather than passed in by the caller.
        val lineChannelId = activity.getString(R.string.line_channel_id)
        val lineAuthenticationParams = LineAuthenticationParams.Builder()
            .scopes(listOf(Scope.OPENID_CONNECT, Scope.OC_EMAIL))
            .nonce(nonce)
            .build()

        val loginIntent = LineLoginApi.getLoginIntent(
            activity,
            lineChannelId,
            lineAuthenticationParams
        )
        // Launching only starts the flow, and the outcome arrives later through the launcher's own
        // result callback. The launcher must already be registered, as ActivityResultLauncher
        // requires.
        lineLoginLauncher.launch(loginIntent)
    }
}
