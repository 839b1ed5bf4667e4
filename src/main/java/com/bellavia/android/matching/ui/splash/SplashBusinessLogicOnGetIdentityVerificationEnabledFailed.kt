/*
 * Forwards invoke with its Data to the owner's onGetIdentityVerificationEnabledFailed through a
 * bound reference.
 */
package com.bellavia.android.matching.ui.splash

import com.bellavia.android.matching.ui.base1_1.Data

private class SplashBusinessLogicOnGetIdentityVerificationEnabledFailed(owner: SplashViewModel) :
    Function1<Data, Unit> by owner::onGetIdentityVerificationEnabledFailed
