package com.bellavia.android.matching.ui.retired.retireCaptionPrivacy

import com.bellavia.android.matching.ui.base1_2.Data

/**
 * @param dummy is not used.
 */
data class RetireCaptionPrivacyData(private val dummy: Int = 0): Data
