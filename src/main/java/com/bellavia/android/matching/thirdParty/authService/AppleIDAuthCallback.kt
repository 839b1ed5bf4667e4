/*
 * Receives the outcome of an Apple ID sign-in: an authorization code, an error, or a cancellation.
 */
package com.bellavia.android.matching.thirdParty.authService

/**
 * Apple IDログインの結果を受け取るコールバック
 */
interface AppleIDAuthCallback {
    fun onAppleIDAuthSuccess(authorizationCode: String)
    fun onAppleIDAuthFailed(error: Throwable)
    fun onAppleIDAuthCanceled()
}
