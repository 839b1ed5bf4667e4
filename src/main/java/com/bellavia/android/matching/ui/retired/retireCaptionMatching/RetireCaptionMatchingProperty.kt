/*
 * Pairs the current screen state with its data and builds the next property by copying itself.
 */
package com.bellavia.android.matching.ui.retired.retireCaptionMatching

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

data class RetireCaptionMatchingProperty constructor(
    override val fragmentScreenState: RetireCaptionMatchingScreenState,
    override val data: RetireCaptionMatchingData
) : Property {

    override fun createNewProperty(
        fragmentScreenState: FragmentScreenState,
        data: Data?
    ): Property {
        // Both arguments are cast to this screen's types, so another screen's state or data
        // throws. A null data keeps the current data: createNewProperty(TransitionSearch, null)
        // changes only the state.
        return copy(
            fragmentScreenState = fragmentScreenState as RetireCaptionMatchingScreenState,
            data = (data as RetireCaptionMatchingData?) ?: this.data
        )
    }
}
