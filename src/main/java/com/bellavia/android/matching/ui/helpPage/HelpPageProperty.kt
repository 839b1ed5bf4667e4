/*
 * Pairs a help-page screen state with its HelpPageData. createNewProperty copies it with the new
 * state and keeps the old data when the new data is null; other types fail the casts.
 */
package com.bellavia.android.matching.ui.helpPage

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

data class HelpPageProperty(
    override val fragmentScreenState: HelpPageScreenState,
    override val data: HelpPageData
) : Property {
    override fun createNewProperty(fragmentScreenState: FragmentScreenState, data: Data?): Property {
        return copy(
            fragmentScreenState = fragmentScreenState as HelpPageScreenState,
            data = data?.let { it as HelpPageData } ?: this.data
        )
    }
}
