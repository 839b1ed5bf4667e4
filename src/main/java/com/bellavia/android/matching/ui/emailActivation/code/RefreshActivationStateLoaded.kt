/*
 * Success callback that writes each loaded IdentityVerificationStateEntity into the shared
 * GlobalState.IdentityVerification.state holder, so observers of that value receive it.
 */
package com.bellavia.android.matching.ui.emailActivation.code

import com.bellavia.android.matching.global.GlobalState
import com.bellavia.spmodel.entity.IdentityVerificationStateEntity

private object RefreshActivationStateLoaded : Function1<IdentityVerificationStateEntity, Unit> {
    override fun invoke(p1: IdentityVerificationStateEntity) {
        GlobalState.IdentityVerification.state.value = p1
    }
}
