/*
 * Returns a handler that forwards each received Data to failedServerSummaryProcess unchanged.
 */
package com.bellavia.android.matching.ui.login

import com.bellavia.android.matching.ui.base1_1.Data

internal fun LoginViewModel.businessLogicMap_41(): (Data) -> Unit = {
    failedServerSummaryProcess(data = it)
}
