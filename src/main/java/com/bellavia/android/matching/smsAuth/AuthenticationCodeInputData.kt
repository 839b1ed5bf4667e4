/*
 * Holds the state of the authentication-code input: the typed code, an error message and a
 * Firebase user id, all empty by default.
 */
package com.bellavia.android.matching.smsAuth

import com.bellavia.android.matching.ui.base1_1.Data

data class AuthenticationCodeInputData(
    val authenticationCode: String = "",
    val errorMessage: String = "",
    val firebaseAuthUid: String = "",
) : Data {
    companion object {}

    /**
     * Sending is allowed only when exactly six characters are typed; five or seven both return
     * false.
     */
    fun isApproveSendAuthenticationCode(): Boolean {
        return authenticationCode.length == 6
    }

    fun hasInput(): Boolean {
        return authenticationCode.isNotEmpty()
    }
}
