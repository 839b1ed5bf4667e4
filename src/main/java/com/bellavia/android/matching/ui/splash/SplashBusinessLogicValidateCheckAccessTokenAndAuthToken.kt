package com.bellavia.android.matching.ui.splash

import com.bellavia.android.matching.ui.base1_1.Data
import kotlin.jvm.functions.Function1

/**
 * Forwards invoke to owner::validateCheckAccessTokenAndAuthToken, bound to this owner instance.
 */
private class SplashBusinessLogicValidateCheckAccessTokenAndAuthToken(owner: SplashViewModel) :
    Function1<Data, Unit> by owner::validateCheckAccessTokenAndAuthToken
