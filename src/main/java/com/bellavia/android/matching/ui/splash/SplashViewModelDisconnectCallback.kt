/*
 * Implements BillingCallback with empty onComplete and onError bodies, so any completion data or
 * BillingError passed in is ignored.
 */
package com.bellavia.android.matching.ui.splash

import com.bellavia.android.matching.thirdParty.billing.BillingCallback
import com.bellavia.android.matching.thirdParty.billing.BillingError

class SplashViewModelDisconnectCallback internal constructor() : BillingCallback {
    override fun onComplete(data: Any?) {}
    override fun onError(exception: BillingError) {}
}
