/*
 * Binds SelectAuthViewModel.successServiceSummaryProcess to a one-argument function over Data;
 * invoke casts the stored receiver to SelectAuthViewModel, so any other receiver throws
 * ClassCastException when called.
 */
package com.bellavia.android.matching.ui.selectAuth

import com.bellavia.android.matching.ui.base1_2.Data
import kotlin.jvm.internal.FunctionReferenceImpl

internal class SelectAuthViewModelBusinessLogicMap4(
    receiver: Any?
) : FunctionReferenceImpl(
    1,
    receiver,
    SelectAuthViewModel::class.java,
    "successServiceSummaryProcess",
    "successServiceSummaryProcess(Lcom/bellavia/android/matching/ui/base1_2/Data;)V",
    0
), (Data) -> Any? {
    override fun invoke(data: Data) {
        (receiver as SelectAuthViewModel).successServiceSummaryProcess(data)
    }
}
