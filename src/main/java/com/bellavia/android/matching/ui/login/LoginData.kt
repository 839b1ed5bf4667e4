/*
 * Holds immutable login form state: entered credentials, login-button validity, the last API error
 * and social-login flags. Each flag is true only when its backing value is exactly 1, so null
 * means unavailable.
 */
package com.bellavia.android.matching.ui.login

import com.bellavia.android.matching.ui.base1_1.Data
import com.bellavia.spmodel.entity.ApiError

data class LoginData(
    val token: String = "",
    val takeoverCode: String = "",
    val password: String = "",
    val isValidLoginButton: Boolean = false,
    val apiError: ApiError? = null,
    private var enableFacebook: Int? = null,
    private var enableAppleID: Int? = null,
    private var enableLine: Int? = null,
) : Data {

    val isAvailableFacebookLogin: Boolean
        get() = enableFacebook == 1

    val isAvailableLineLogin: Boolean
        get() = enableLine == 1

    val isAvailableAppleIDLogin: Boolean
        get() = enableAppleID == 1
}
