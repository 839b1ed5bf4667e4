/*
 * Data for the about screen, holding an optional API error that starts as null.
 */
package com.bellavia.android.matching.ui.aboutApp

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.entity.ApiError

data class AboutAppData (
    private var apiError: ApiError? = null
): Data
