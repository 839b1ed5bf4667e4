/*
 * Binds SelectAuthViewModel.failedServiceSummaryProcess to a one-argument function over Data, with
 * the same target as the Map5 wrapper; invoke casts the receiver and forwards the Data.
 */
package com.bellavia.android.matching.ui.selectAuth

import com.bellavia.android.matching.ui.base1_2.Data
import kotlin.jvm.internal.FunctionReferenceImpl

internal class SelectAuthViewModelBusinessLogicMap8(
    receiver: Any?
) : FunctionReferenceImpl(
    1,
    receiver,
    SelectAuthViewModel::class.java,
    "failedServiceSummaryProcess",
    "failedServiceSummaryProcess(Lcom/bellavia/android/matching/ui/base1_2/Data;)V",
    0
), (Data) -> Any? {
    override fun invoke(data: Data) {
        (receiver as SelectAuthViewModel).failedServiceSummaryProcess(data)
    }
}
