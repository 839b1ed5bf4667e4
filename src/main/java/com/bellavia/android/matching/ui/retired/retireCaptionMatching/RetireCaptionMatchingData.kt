/*
 * Implements Data so it can be carried by RetireCaptionMatchingProperty.
 */
package com.bellavia.android.matching.ui.retired.retireCaptionMatching

import com.bellavia.android.matching.ui.base1_2.Data

data class RetireCaptionMatchingData(
    private val dummy: Int = 0
) : Data
