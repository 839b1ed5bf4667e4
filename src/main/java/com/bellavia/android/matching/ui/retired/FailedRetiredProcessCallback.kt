/*
 * Wraps RetiredViewModel.failedRetiredProcess as a (Data?) -> Unit function, forwarding the
 * possibly null data unchanged.
 */
package com.bellavia.android.matching.ui.retired

import com.bellavia.android.matching.ui.base1_2.Data

/** 退会実行失敗 */
internal class FailedRetiredProcessCallback(private val receiver: RetiredViewModel) : (Data?) -> Unit {
    override fun invoke(data: Data?) = receiver.failedRetiredProcess(data)
}
