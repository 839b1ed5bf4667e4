/*
 * Exposes SplashViewModel.actionFetchRemoteConfig as a Function1 over Data through Kotlin
 * delegation.
 */
package com.bellavia.android.matching.ui.splash

import com.bellavia.android.matching.ui.base1_1.Data

private class SplashBusinessLogicActionFetchRemoteConfig(owner: SplashViewModel) :
    Function1<Data, Unit> by owner::actionFetchRemoteConfig
