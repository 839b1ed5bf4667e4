/*
 * Wraps the owner's bound actionGetEncryptSwitch reference as a Data-consuming Function1 via
 * delegation.
 */
package com.bellavia.android.matching.ui.splash

import com.bellavia.android.matching.ui.base1_1.Data

private class SplashBusinessLogicActionGetEncryptSwitch(owner: SplashViewModel) :
    Function1<Data, Unit> by owner::actionGetEncryptSwitch
