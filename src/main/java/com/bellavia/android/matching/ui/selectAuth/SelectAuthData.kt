/*
 * Holds the selection screen's state: per-step API errors, the token and type from the chosen
 * login, server-supplied switches for Facebook, photo review and LINE, and the LINE nonce, email
 * and user id.
 */
package com.bellavia.android.matching.ui.selectAuth

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.LineNonceEntity

import entity.constant.AuthType

data class SelectAuthData(
    val facebookError: ApiError? = null,
    var telephoneAuthError: ApiError? = null,
    var loginError: ApiError? = null,
    var authToken: String? = null,
    var authType: AuthType? = null,
    val readyRegisterError: ApiError? = null,
    val apiError: ApiError? = null,
    var enableFacebook: Int? = null,
    var enableFbPhotoReview: Int? = null,
    var enableLine: Int? = null,
    val snsEmail: String = "",
    val nonceEntity: LineNonceEntity? = null,
    val lineUserId: String = ""
) : Data {
    fun isAvailableFacebookLogin(): Boolean {
        // Only the exact value 1 enables the login; null, 0 or any other number returns false.
        return enableFacebook == 1
    }
    
    fun isAvailableLineLogin(): Boolean {
        return enableLine == 1
    }
}
