/*
 * Binds a PurchasePointViewModel into a one-argument function reference, so calling it as a (Data)
 * -> Any? handler runs the view model's onInitial.
 */
package com.bellavia.android.matching.ui.purchasePoint

import com.bellavia.android.matching.ui.base1_2.Data
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnInitialReference(viewModel: PurchasePointViewModel) : FunctionReferenceImpl(1, viewModel, PurchasePointViewModel::class.java, "onInitial", "onInitial(Lcom/bellavia/android/matching/ui/base1_2/Data;)V", 0), Function1<Data, Any?> {
    /**
     * The receiver is the bound view model, so this cast matches it.
     */
    override fun invoke(p0: Data) {
        (receiver as PurchasePointViewModel).onInitial(p0)
    }
}
