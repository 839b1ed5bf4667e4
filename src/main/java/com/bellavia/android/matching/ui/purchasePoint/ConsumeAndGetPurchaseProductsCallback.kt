/*
 * Implements BillingCallback with empty handlers, so any billing result or BillingError passed to
 * this callback is discarded with no effect.
 */
package com.bellavia.android.matching.ui.purchasePoint

import com.bellavia.android.matching.thirdParty.billing.BillingCallback
import com.bellavia.android.matching.thirdParty.billing.BillingError

internal class ConsumeAndGetPurchaseProductsCallback internal constructor() :
    BillingCallback {
    override fun onComplete(result: Any?) {}
    override fun onError(exception: BillingError) {}
}
