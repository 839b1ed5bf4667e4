/*
 * Contract through which LineAuthResult reports the outcome of one LINE login attempt.
 */
package com.bellavia.android.matching.thirdParty.lineAuth

interface LineAuthResultCallBack {
    fun onLineAuthCanceled()

    fun onLineUnavailable()

    fun onLineAuthFailed()

    fun onLineAuthSuccess(accessToken: String, idToken: String, userId: String)
}
