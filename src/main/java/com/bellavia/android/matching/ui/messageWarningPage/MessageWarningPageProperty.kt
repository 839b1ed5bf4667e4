/*
 * Pairs the warning page's screen state with a data object, and createNewProperty returns a copy
 * that carries the new state.
 */
package com.bellavia.android.matching.ui.messageWarningPage

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

/**
 * この画面は表示するデータを持たないので、data は空のまま引き継ぐ。
 */
data class MessageWarningPageProperty(
    override val fragmentScreenState: MessageWarningPageScreenState,
    override val data: Data = object : Data {}
) : Property {
    // A null data keeps the data already held, so a change of state alone leaves it unchanged.
    override fun createNewProperty(screenState: FragmentScreenState, data: Data?): Property {
        // A state of another type throws ClassCastException.
        return copy(fragmentScreenState = screenState as MessageWarningPageScreenState, data = data ?: this.data)
    }
}
