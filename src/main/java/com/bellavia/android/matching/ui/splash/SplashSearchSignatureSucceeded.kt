/*
 * Success callback for a signature request: it stores the returned signature in preferences, then
 * dispatches DisplaySearch with the Data it was built with.
 */
package com.bellavia.android.matching.ui.splash

import com.bellavia.android.matching.ui.base1_1.Data
import com.bellavia.android.matching.util.PrefUtils
import com.bellavia.spmodel.entity.AccountSignatureEntity
import kotlin.jvm.functions.Function1

private class SplashSearchSignatureSucceeded(private val viewModel: SplashViewModel, private val data: Data) :
    Function1<AccountSignatureEntity, Unit> {
    override fun invoke(result: AccountSignatureEntity) {
        // Stored before dispatch is called, replacing any earlier saved value.
        PrefUtils.putOmiaiSignature(viewModel.activity, result.signature)
        viewModel.dispatch(SplashScreenState.DisplaySearch, data)
    }
}
