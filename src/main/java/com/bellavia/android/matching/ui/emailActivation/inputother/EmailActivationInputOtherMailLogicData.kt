/*
 * Action payload holding the typed email and an optional API error, both null by default.
 */
package com.bellavia.android.matching.ui.emailActivation.inputother

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.entity.ApiError

data class EmailActivationInputOtherMailLogicData(
    val email: String? = null,
    val apiError: ApiError? = null
) : Data
