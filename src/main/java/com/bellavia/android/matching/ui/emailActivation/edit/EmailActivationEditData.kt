/*
 * Email edit screen data: the registered email and an API error, both defaulting to null.
 */
package com.bellavia.android.matching.ui.emailActivation.edit

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.entity.ApiError

data class EmailActivationEditData(
    val email: String? = null,
    val apiError: ApiError? = null
) : Data
