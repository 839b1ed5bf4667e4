package com.bellavia.android.matching.ui.login

import com.bellavia.android.matching.ui.base1_1.Data

/**
 * Routes this entry to requestUserActionWaiting, passing Data through untouched.
 */
internal fun LoginViewModel.businessLogicMap_9(): (Data) -> Unit = {
    requestUserActionWaiting(data = it)
}
