/*
 * Returns a handler that forwards each received Data to successServerSummaryProcess unchanged.
 */
package com.bellavia.android.matching.ui.login

import com.bellavia.android.matching.ui.base1_1.Data

internal fun LoginViewModel.businessLogicMap_38(): (Data) -> Unit = {
    successServerSummaryProcess(data = it)
}
