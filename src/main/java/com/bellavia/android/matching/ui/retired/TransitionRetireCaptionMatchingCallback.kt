/*
 * Exposes RetiredViewModel.transitionRetireCaptionMatching as a (Data?) -> Unit function,
 * forwarding the nullable data unchanged, null included.
 */
package com.bellavia.android.matching.ui.retired

import com.bellavia.android.matching.ui.base1_2.Data

/** マッチングへ遷移 */
internal class TransitionRetireCaptionMatchingCallback(private val receiver: RetiredViewModel) : (Data?) -> Unit {
    override fun invoke(data: Data?) = receiver.transitionRetireCaptionMatching(data)
}
