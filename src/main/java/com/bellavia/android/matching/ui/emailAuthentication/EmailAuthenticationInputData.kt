/*
 * Holds the entered email, a mutable token and any API error.
 */
package com.bellavia.android.matching.ui.emailAuthentication

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.entity.ApiError

data class EmailAuthenticationInputData(
    val email: String? = null,
    var token: String? = null,
    val apiError: ApiError? = null
): Data {

    /**
     * Null or "" gives false, while a whitespace-only email still counts as ready.
     */
    fun isReadyData() = !email.isNullOrEmpty()
}
