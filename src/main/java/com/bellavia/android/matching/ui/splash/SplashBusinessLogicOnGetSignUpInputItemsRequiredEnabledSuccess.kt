/*
 * Delegates invoke to the owner's onGetSignUpInputItemsRequiredEnabledSuccess, so calls reach that
 * handler with the same Data.
 */
package com.bellavia.android.matching.ui.splash

import com.bellavia.android.matching.ui.base1_1.Data

private class SplashBusinessLogicOnGetSignUpInputItemsRequiredEnabledSuccess(owner: SplashViewModel) :
    Function1<Data, Unit> by owner::onGetSignUpInputItemsRequiredEnabledSuccess
