/*
 * Pairs the current select-auth screen state with its data and builds the next property when the
 * state changes.
 */
package com.bellavia.android.matching.ui.selectAuth

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

data class SelectAuthProperty(
    override val fragmentScreenState: SelectAuthScreenState,
    override val data: SelectAuthData
) : Property {
    override fun createNewProperty(fragmentScreenState: FragmentScreenState, data: Data?): Property {
        // Casting to a different state type throws ClassCastException; null data keeps the current
        // data.
        return copy(
            fragmentScreenState as SelectAuthScreenState,
            (data as SelectAuthData?) ?: this.data
        )
    }
}
