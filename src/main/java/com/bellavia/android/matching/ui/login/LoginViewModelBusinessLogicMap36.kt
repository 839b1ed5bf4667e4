/*
 * Returns a handler that passes each received Data on to startLineServerSummaryProcess.
 */
package com.bellavia.android.matching.ui.login

import com.bellavia.android.matching.ui.base1_1.Data

internal fun LoginViewModel.businessLogicMap_36(): (Data) -> Unit = {
    startLineServerSummaryProcess(data = it)
}
