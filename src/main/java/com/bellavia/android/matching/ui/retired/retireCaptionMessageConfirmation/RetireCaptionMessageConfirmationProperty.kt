/*
 * Pairs the confirmation screen's display state with its data, and yields updated copies through
 * createNewProperty.
 */
package com.bellavia.android.matching.ui.retired.retireCaptionMessageConfirmation

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

data class RetireCaptionMessageConfirmationProperty(
    override val fragmentScreenState: RetireCaptionMessageConfirmationScreenState,
    override val data: RetireCaptionMessageConfirmationData
): Property {
    /**
     * A state or non-null data of another type fails its cast with ClassCastException. Null data
     * keeps the current data, so (TransitionSearch, null) gives a copy with the new state and the
     * old data.
     */
    override fun createNewProperty(fragmentScreenState: FragmentScreenState, data: Data?): Property {
        return copy(
            fragmentScreenState = fragmentScreenState as RetireCaptionMessageConfirmationScreenState,
            data = data as RetireCaptionMessageConfirmationData? ?: this.data
        )
    }
}
