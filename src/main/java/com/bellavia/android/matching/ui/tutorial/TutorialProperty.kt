/*
 * Pairs a tutorial like screen state with its data as an immutable Property.
 */
package com.bellavia.android.matching.ui.tutorial

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

data class TutorialProperty(
    override val fragmentScreenState: TutorialLikeScreenState,
    override val data: TutorialLikeData
) : Property {
    /**
     * Returns a copy with the new state, keeping the current data when data is null; another
     * screen state or Data type makes the cast throw ClassCastException.
     */
    override fun createNewProperty(fragmentScreenState: FragmentScreenState, data: Data?): Property {
        return this.copy(
            fragmentScreenState = fragmentScreenState as TutorialLikeScreenState,
            data = (data as TutorialLikeData?) ?: this.data
        )
    }
}
