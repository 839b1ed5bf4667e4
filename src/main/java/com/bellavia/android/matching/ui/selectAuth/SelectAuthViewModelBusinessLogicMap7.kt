/*
 * Wraps SelectAuthViewModel.successLineServiceSummaryProcess as a one-argument function over Data;
 * the declared Any? result is satisfied by the Unit that invoke returns after forwarding the call.
 */
package com.bellavia.android.matching.ui.selectAuth

import com.bellavia.android.matching.ui.base1_2.Data
import kotlin.jvm.internal.FunctionReferenceImpl

internal class SelectAuthViewModelBusinessLogicMap7(
    receiver: Any?
) : FunctionReferenceImpl(
    1,
    receiver,
    SelectAuthViewModel::class.java,
    "successLineServiceSummaryProcess",
    "successLineServiceSummaryProcess(Lcom/bellavia/android/matching/ui/base1_2/Data;)V",
    0
), (Data) -> Any? {
    override fun invoke(data: Data) {
        (receiver as SelectAuthViewModel).successLineServiceSummaryProcess(data)
    }
}
