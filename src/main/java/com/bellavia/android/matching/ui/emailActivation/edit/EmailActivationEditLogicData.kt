/*
 * Holds the email address and API error for the edit screen's logic; both default to null.
 */
package com.bellavia.android.matching.ui.emailActivation.edit

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.entity.ApiError

internal data class EmailActivationEditLogicData(
    val email: String? = null,
    val apiError: ApiError? = null
) : Data
