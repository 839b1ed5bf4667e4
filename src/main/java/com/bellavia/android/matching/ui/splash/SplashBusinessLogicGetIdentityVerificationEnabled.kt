/*
 * Forwards invoke with its Data argument to getIdentityVerificationEnabled on the SplashViewModel
 * passed in.
 */
package com.bellavia.android.matching.ui.splash

import com.bellavia.android.matching.ui.base1_1.Data

private class SplashBusinessLogicGetIdentityVerificationEnabled(owner: SplashViewModel) :
    Function1<Data, Unit> by owner::getIdentityVerificationEnabled
