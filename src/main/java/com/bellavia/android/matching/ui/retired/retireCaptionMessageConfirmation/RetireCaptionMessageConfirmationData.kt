/*
 * Carries no screen data; dummy exists because a Kotlin data class needs at least one property.
 */
package com.bellavia.android.matching.ui.retired.retireCaptionMessageConfirmation

import com.bellavia.android.matching.ui.base1_2.Data

data class RetireCaptionMessageConfirmationData(
    val dummy: Int = 0
) : Data
