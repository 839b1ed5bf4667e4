/*
 * Third wrapper over toUserActionWaiting; its invoke does exactly what the other two wrappers do.
 */
package com.bellavia.android.matching.ui.splash

import com.bellavia.android.matching.ui.base1_1.Data

private class SplashBusinessLogicToUserActionWaiting3(owner: SplashViewModel) :
    Function1<Data, Unit> by owner::toUserActionWaiting
