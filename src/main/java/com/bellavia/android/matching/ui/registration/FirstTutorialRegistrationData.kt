/*
 * Screen data that holds only an optional API error, which is null by default.
 */
package com.bellavia.android.matching.ui.registration

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.entity.ApiError

data class FirstTutorialRegistrationData(
    private var apiError: ApiError? = null
) : Data
