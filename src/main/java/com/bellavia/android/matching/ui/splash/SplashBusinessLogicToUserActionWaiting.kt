/*
 * Delegates invoke to the owner's toUserActionWaiting, bound to that SplashViewModel at
 * construction.
 */
package com.bellavia.android.matching.ui.splash

import com.bellavia.android.matching.ui.base1_1.Data

private class SplashBusinessLogicToUserActionWaiting(owner: SplashViewModel) :
    Function1<Data, Unit> by owner::toUserActionWaiting
