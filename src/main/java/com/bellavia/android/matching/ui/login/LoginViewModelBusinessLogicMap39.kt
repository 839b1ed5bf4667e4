/*
 * Returns a handler that forwards each received Data to successLineServerSummaryProcess unchanged.
 */
package com.bellavia.android.matching.ui.login

import com.bellavia.android.matching.ui.base1_1.Data

internal fun LoginViewModel.businessLogicMap_39(): (Data) -> Unit = {
    successLineServerSummaryProcess(data = it)
}
