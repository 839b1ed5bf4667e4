/*
 * Pairs a TopScreenState with its TopData; createNewProperty returns a copy with the new state.
 */
package com.bellavia.android.matching.ui.top

import com.bellavia.android.matching.ui.base1_1.Data
import com.bellavia.android.matching.ui.base1_1.FragmentScreenState
import com.bellavia.android.matching.ui.base1_1.Property

data class TopProperty(
    override val fragmentScreenState: TopScreenState,
    override val data: TopData
): Property {
    override fun createNewProperty(fragmentScreenState: FragmentScreenState, data: Data?): Property {
        // A null data keeps the current data; a non-Top state or data throws ClassCastException.
        return copy(
            fragmentScreenState = fragmentScreenState as TopScreenState,
            data = data as TopData? ?: this.data
        )
    }
}
