/*
 * Wraps SelectAuthViewModel.startServerSummaryProcessPhotoReview as a one-argument function over
 * Data; the arity 1 and flags 0 passed to the base class describe a plain bound reference with one
 * parameter.
 */
package com.bellavia.android.matching.ui.selectAuth

import com.bellavia.android.matching.ui.base1_2.Data
import kotlin.jvm.internal.FunctionReferenceImpl

internal class SelectAuthViewModelBusinessLogicMap9(
    receiver: Any?
) : FunctionReferenceImpl(
        1,
        receiver,
        SelectAuthViewModel::class.java,
        "startServerSummaryProcessPhotoReview",
        "startServerSummaryProcessPhotoReview(Lcom/bellavia/android/matching/ui/base1_2/Data;)V",
        0
    ), (Data) -> Any? {
    override fun invoke(data: Data) {
        (receiver as SelectAuthViewModel).startServerSummaryProcessPhotoReview(data)
    }
}
