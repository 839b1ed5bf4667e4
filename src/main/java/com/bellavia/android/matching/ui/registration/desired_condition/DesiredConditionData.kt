/*
 * Screen state holding the chosen age range, the chosen residences and any API error, with null
 * meaning unset.
 */
package com.bellavia.android.matching.ui.registration.desired_condition

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.entity.ApiError

data class DesiredConditionData(
    val ageMin: Int? = null,
    val ageMax: Int? = null,
    val residences: List<String> = listOf(),
    val apiError: ApiError? = null,
) : Data
