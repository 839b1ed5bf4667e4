/*
 * Wraps SelectAuthViewModel.failedServiceSummaryProcess as a one-argument function over Data; the
 * name and signature strings identify the target to Kotlin reflection and to reference equality
 * checks.
 */
package com.bellavia.android.matching.ui.selectAuth

import com.bellavia.android.matching.ui.base1_2.Data
import kotlin.jvm.internal.FunctionReferenceImpl

internal class SelectAuthViewModelBusinessLogicMap5(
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
