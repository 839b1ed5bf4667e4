/*
 * Binds a PurchaseChargeFragment receiver to a one-argument callable that forwards a Data value to
 * the fragment's onDisplayUserPolicy method.
 */
package com.bellavia.android.matching.ui.purchaseCharge

import com.bellavia.android.matching.ui.base1_2.Data
import kotlin.jvm.internal.FunctionReferenceImpl

private class PurchaseChargeFragmentReceiverMap8(boundReceiver: Any?) :
    FunctionReferenceImpl(1, boundReceiver, PurchaseChargeFragment::class.java, "onDisplayUserPolicy", "onDisplayUserPolicy(Lcom/bellavia/android/matching/ui/base1_2/Data;)V", 0),
    Function1<Data, Any?> {
    /**
     * Throws ClassCastException when the bound receiver is not a PurchaseChargeFragment.
     */
    override operator fun invoke(data: Data) {
        (this.receiver as PurchaseChargeFragment).onDisplayUserPolicy(data)
    }
}
