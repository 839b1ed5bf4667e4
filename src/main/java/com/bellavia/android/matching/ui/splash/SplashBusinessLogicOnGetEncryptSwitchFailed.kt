/*
 * Forwards each Data passed to invoke to the owner's onGetEncryptSwitchFailed handler.
 */
package com.bellavia.android.matching.ui.splash

import com.bellavia.android.matching.ui.base1_1.Data

private class SplashBusinessLogicOnGetEncryptSwitchFailed(owner: SplashViewModel) :
    Function1<Data, Unit> by owner::onGetEncryptSwitchFailed
