/*
 * Exposes RetiredViewModel.transitionPurchaseStatus as a (Data?) -> Unit function, forwarding the
 * nullable data as given.
 */
package com.bellavia.android.matching.ui.retired

import com.bellavia.android.matching.ui.base1_2.Data

/** 購入状態確認画面へ遷移 */
internal class TransitionPurchaseStatusCallback(private val receiver: RetiredViewModel) : (Data?) -> Unit {
    override fun invoke(data: Data?) = receiver.transitionPurchaseStatus(data)
}
