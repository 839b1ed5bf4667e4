/*
 * Pairs the caller screen's current state with its data as one immutable value.
 */
package com.bellavia.android.matching.ui.videoChatCaller

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

data class CallerProperty (
    override val fragmentScreenState: CallerScreenState,
    override val data: CallerData
) : Property {
    /**
     * Casts both arguments to the caller types, so a state or data of another type throws; null
     * data keeps the current data.
     */
    override fun createNewProperty(fragmentScreenState: FragmentScreenState, data: Data?) =
        copy(fragmentScreenState = fragmentScreenState as CallerScreenState, data = (data as CallerData?) ?: this.data)
}
