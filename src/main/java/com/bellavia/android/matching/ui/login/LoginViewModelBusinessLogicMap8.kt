/*
 * Returns a handler that hands each received Data straight to requestSignInWithFacebook.
 */
package com.bellavia.android.matching.ui.login

import com.bellavia.android.matching.ui.base1_1.Data

internal fun LoginViewModel.businessLogicMap_8(): (Data) -> Unit = {
    requestSignInWithFacebook(data = it)
}
