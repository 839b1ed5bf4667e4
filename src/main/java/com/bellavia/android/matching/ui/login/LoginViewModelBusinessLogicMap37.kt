/*
 * Returns a handler that passes each Data on to startAppleIDServerSummaryProcess unchanged.
 */
package com.bellavia.android.matching.ui.login

import com.bellavia.android.matching.ui.base1_1.Data

internal fun LoginViewModel.businessLogicMap_37(): (Data) -> Unit = {
    startAppleIDServerSummaryProcess(data = it)
}
