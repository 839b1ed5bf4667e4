/*
 * Carries the entered email and any API error; email is private, so only apiError can be read from
 * outside.
 */
package com.bellavia.android.matching.ui.emailActivation.inputother

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.entity.ApiError

data class EmailActivationInputOtherMailData(
    private val email: String? = null,
    val apiError: ApiError? = null
) : Data
