/*
 * Delegates each Data-taking invoke to the owner's bound getEncryptSwitch method.
 */
package com.bellavia.android.matching.ui.splash

import com.bellavia.android.matching.ui.base1_1.Data

private class SplashBusinessLogicGetEncryptSwitch(owner: SplashViewModel) :
    Function1<Data, Unit> by owner::getEncryptSwitch
