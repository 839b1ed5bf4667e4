package com.bellavia.android.matching.ui.purchaseCharge

import com.bellavia.android.matching.ui.base1_2.Data
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 matches Function1<Data, Any?>; a receiver other than PurchaseChargeFragment fails the
 * cast in invoke.
 */
private class PurchaseChargeFragmentReceiverMap9(boundReceiver: Any?) :
    FunctionReferenceImpl(1, boundReceiver, PurchaseChargeFragment::class.java, "onTappedSpecifiedCommercial", "onTappedSpecifiedCommercial(Lcom/bellavia/android/matching/ui/base1_2/Data;)V", 0),
    Function1<Data, Any?> {
    override operator fun invoke(data: Data) {
        (this.receiver as PurchaseChargeFragment).onTappedSpecifiedCommercial(data)
    }
}
