/*
 * Returns a handler that forwards each Data to successAppleIDServerSummaryProcess unchanged.
 */
package com.bellavia.android.matching.ui.login

import com.bellavia.android.matching.ui.base1_1.Data

internal fun LoginViewModel.businessLogicMap_40(): (Data) -> Unit = {
    successAppleIDServerSummaryProcess(data = it)
}
