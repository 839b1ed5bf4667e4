/*
 * Returns a handler that hands each received Data straight to requestUserActionWaiting.
 */
package com.bellavia.android.matching.ui.login

import com.bellavia.android.matching.ui.base1_1.Data

internal fun LoginViewModel.businessLogicMap_42(): (Data) -> Unit = {
    requestUserActionWaiting(data = it)
}
