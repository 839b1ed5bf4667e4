/*
 * Exposes RetiredViewModel.onInitialRetireCaptionMatching as a (Data?) -> Unit function,
 * forwarding the nullable data as given.
 */
package com.bellavia.android.matching.ui.retired

import com.bellavia.android.matching.ui.base1_2.Data

/** マッチング初期化 */
internal class OnInitialRetireCaptionMatchingCallback(private val receiver: RetiredViewModel) : (Data?) -> Unit {
    override fun invoke(data: Data?) = receiver.onInitialRetireCaptionMatching(data)
}
