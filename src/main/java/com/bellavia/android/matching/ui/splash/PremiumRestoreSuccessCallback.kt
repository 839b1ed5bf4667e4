/*
 * Handles a successful premium restore: it adds the consumed item's purchase string to
 * processedList and dispatches SuccessPremiumRequestRestore with a copy of the data.
 */
package com.bellavia.android.matching.ui.splash

import com.bellavia.android.matching.purchase.PurchasedStringData

internal class PremiumRestoreSuccessCallback(
    private val splashData: SplashData,
    private val consumeItem: PurchasedStringData,
    private val model : SplashViewModel
) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        val list = splashData.processedList
        list.add(consumeItem.purchasedDataStr)
        // Setting apiError to null keeps an error from an earlier step out of the dispatched
        // success data.
        model.dispatch(
            SplashScreenState.SuccessPremiumRequestRestore,
            splashData.copy(
                processedList = list,
                apiError = null
            )
        )
    }
}
