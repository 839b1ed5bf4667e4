/*
 * Holds the typed verification code, an auth token and any API error; isReadyData is true only
 * once the code has at least six characters.
 */
package com.bellavia.android.matching.ui.emailAuthentication

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.entity.ApiError

data class EmailAuthenticationSendData(
    val verificationCode: String? = null,
    val authToken: String? = null,
    val apiError: ApiError? = null
) : Data {
    fun isReadyData(): Boolean {
        return (verificationCode?.isNotEmpty() == true) && (verificationCode.length >= 6)
    }
}
