/*
 * Turns the activity result from the LINE login screen into exactly one call on the supplied
 * callback. A successful login passes the tokens and the user id. A failure is sorted by the SDK
 * response code into cancelled, unavailable or failed.
 */
package com.bellavia.android.matching.thirdParty.lineAuth

import androidx.activity.result.ActivityResult
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.auth.LineLoginApi

class LineAuthResult(private val callBack: LineAuthResultCallBack) {
    fun processResult(result: ActivityResult) {
        val loginResult = LineLoginApi.getLoginResultFromIntent(result.data)
        if (loginResult.isSuccess) {
            // A missing credential, ID token or profile becomes an empty string, so the success
            // callback always receives three non-null strings.
            val accessToken = loginResult.lineCredential?.accessToken?.tokenString ?: ""
            val idToken = loginResult.lineIdToken?.rawString ?: ""
            val userId = loginResult.lineProfile?.userId ?: ""
            callBack.onLineAuthSuccess(accessToken, idToken, userId)
        } else {
            // An authentication agent error counts as a cancellation, network, server and internal
            // errors count as unavailability, and any other code counts as a plain failure.
            when (loginResult.responseCode) {
                LineApiResponseCode.CANCEL,
                LineApiResponseCode.AUTHENTICATION_AGENT_ERROR -> {
                    callBack.onLineAuthCanceled()
                }
                LineApiResponseCode.NETWORK_ERROR,
                LineApiResponseCode.SERVER_ERROR,
                LineApiResponseCode.INTERNAL_ERROR -> {
                    callBack.onLineUnavailable()
                }
                else -> {
                    callBack.onLineAuthFailed()
                }
            }
        }
    }
}
