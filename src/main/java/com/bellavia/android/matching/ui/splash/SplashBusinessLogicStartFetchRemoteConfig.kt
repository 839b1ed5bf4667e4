/*
 * Forwards each invoke with its Data to the owner's startFetchRemoteConfig through delegation.
 */
package com.bellavia.android.matching.ui.splash

import com.bellavia.android.matching.ui.base1_1.Data

private class SplashBusinessLogicStartFetchRemoteConfig(owner: SplashViewModel) :
    Function1<Data, Unit> by owner::startFetchRemoteConfig
