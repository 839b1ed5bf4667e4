/*
 * Stores the received identity verification state in GlobalState first, then dispatches
 * RequestLoggingRemoteConfiguration, so the next step starts with the state already set.
 */
package com.bellavia.android.matching.ui.splash

import com.bellavia.android.matching.global.GlobalState
import com.bellavia.spmodel.entity.IdentityVerificationStateEntity

internal class RestrictionDateIdentityCallback(
    private val model : SplashViewModel
) : (IdentityVerificationStateEntity) -> Unit {
    override fun invoke(entity: IdentityVerificationStateEntity) {
        // 本人確認状態をグローバルに格納
        GlobalState.IdentityVerification.state.value = entity
        model.dispatch(SplashScreenState.RequestLoggingRemoteConfiguration)
    }
}
