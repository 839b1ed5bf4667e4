/*
 * Pairs a country-select screen state with its data and builds the next pair on each state change.
 */
package com.bellavia.android.matching.smsAuth

import com.bellavia.android.matching.ui.base1_1.Data
import com.bellavia.android.matching.ui.base1_1.FragmentScreenState
import com.bellavia.android.matching.ui.base1_1.Property

data class CountrySelectProperty(
    override val fragmentScreenState: CountrySelectScreenState,
    override val data: CountrySelectData
): Property {
    /**
     * A state or data of any other type fails its cast with ClassCastException; null data keeps
     * the current data.
     */
    override fun createNewProperty(fragmentScreenState: FragmentScreenState, data: Data?): Property {
        return this.copy(
            fragmentScreenState = fragmentScreenState as CountrySelectScreenState,
            data = data as CountrySelectData? ?: this.data
        )
    }
}
