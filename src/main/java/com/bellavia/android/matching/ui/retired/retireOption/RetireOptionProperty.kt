/*
 * Pairs a retire-option screen state with its data to form the property that the fragment renders.
 */
package com.bellavia.android.matching.ui.retired.retireOption

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

data class RetireOptionProperty(override val fragmentScreenState: RetireOptionScreenState, override val data: RetireOptionData) : Property {
    override fun createNewProperty(fragmentScreenState: FragmentScreenState, data: Data?): Property {
        // A null data argument keeps this.data; a state from another enum type makes the cast
        // fail.
        return copy(fragmentScreenState = fragmentScreenState as RetireOptionScreenState, data = (data as RetireOptionData?) ?: this.data)
    }
}
