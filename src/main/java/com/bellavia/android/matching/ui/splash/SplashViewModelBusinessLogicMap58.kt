/*
 * Wraps SplashViewModel.failurePremiumRequestRestore as a Function1 callback, passing each
 * received Data through unchanged and returning Unit.
 */
package com.bellavia.android.matching.ui.splash

import com.bellavia.android.matching.ui.base1_1.Data

internal class SplashViewModelBusinessLogicMap58(private val receiver: SplashViewModel) : Function1<Data, Unit> {
    override fun invoke(data: Data): Unit {
        receiver.failurePremiumRequestRestore(data)
    }

}
