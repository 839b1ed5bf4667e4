/*
 * Delegates invoke to getSignUpInputItemsRequiredEnabled of the owner, bound once at construction
 * time.
 */
package com.bellavia.android.matching.ui.splash

import com.bellavia.android.matching.ui.base1_1.Data

private class SplashBusinessLogicGetSignUpInputItemsRequiredEnabled(owner: SplashViewModel) :
    Function1<Data, Unit> by owner::getSignUpInputItemsRequiredEnabled
