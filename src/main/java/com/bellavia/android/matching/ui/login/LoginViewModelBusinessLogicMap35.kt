/*
 * Returns a handler that passes each received Data on to startServerSummaryProcess.
 */
package com.bellavia.android.matching.ui.login

import com.bellavia.android.matching.ui.base1_1.Data

internal fun LoginViewModel.businessLogicMap_35(): (Data) -> Unit = {
    startServerSummaryProcess(data = it)
}
