/*
 * Binds a PurchasePointViewModel into a one-argument function reference, so calling it as a (Data)
 * -> Any? handler runs that view model's consumeAndGetPurchaseProducts with the given Data.
 */
package com.bellavia.android.matching.ui.purchasePoint

import com.bellavia.android.matching.ui.base1_2.Data
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ConsumeAndGetPurchaseProductsReference(viewModel: PurchasePointViewModel) : FunctionReferenceImpl(1, viewModel, PurchasePointViewModel::class.java, "consumeAndGetPurchaseProducts", "consumeAndGetPurchaseProducts(Lcom/bellavia/android/matching/ui/base1_2/Data;)V", 0), Function1<Data, Any?> {
    /**
     * The receiver is the view model bound in the constructor, so this cast matches it.
     */
    override fun invoke(p0: Data) {
        (receiver as PurchasePointViewModel).consumeAndGetPurchaseProducts(p0)
    }
}
