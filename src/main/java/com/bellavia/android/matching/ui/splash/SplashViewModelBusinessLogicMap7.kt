/*
 * Forwards each Data unchanged to SplashViewModel.toUserActionWaiting, the same target that
 * SplashViewModelBusinessLogicMap9 calls.
 */
package com.bellavia.android.matching.ui.splash

import com.bellavia.android.matching.ui.base1_1.Data

internal class SplashViewModelBusinessLogicMap7(private val receiver: SplashViewModel) : Function1<Data, Unit> {
    override fun invoke(data: Data): Unit {
        receiver.toUserActionWaiting(data)
    }

}
