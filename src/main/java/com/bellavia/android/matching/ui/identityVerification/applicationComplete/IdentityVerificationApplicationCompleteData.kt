/*
 * Data for the application-complete screen; its only field is a private string that defaults to
 * empty.
 */
package com.bellavia.android.matching.ui.identityVerification.applicationComplete

import com.bellavia.android.matching.ui.base1_2.Data

data class IdentityVerificationApplicationCompleteData(
    private var dummy: String = ""
): Data
