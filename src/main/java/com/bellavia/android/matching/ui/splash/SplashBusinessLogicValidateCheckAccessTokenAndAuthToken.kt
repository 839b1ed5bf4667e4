/*
 * Forwards invoke with its Data to the owner's validateCheckAccessTokenAndAuthToken via a bound
 * reference.
 */
package com.bellavia.android.matching.ui.splash

import com.bellavia.android.matching.ui.base1_1.Data

private class SplashBusinessLogicValidateCheckAccessTokenAndAuthToken(owner: SplashViewModel) :
    Function1<Data, Unit> by owner::validateCheckAccessTokenAndAuthToken
