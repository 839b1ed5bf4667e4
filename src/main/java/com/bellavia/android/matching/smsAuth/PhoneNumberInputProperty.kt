/*
 * Pairs a phone-number-input screen state with its data; createNewProperty copies the pair for the
 * next state.
 */
package com.bellavia.android.matching.smsAuth

import com.bellavia.android.matching.ui.base1_1.Data
import com.bellavia.android.matching.ui.base1_1.FragmentScreenState
import com.bellavia.android.matching.ui.base1_1.Property

data class PhoneNumberInputProperty(
    override val fragmentScreenState: PhoneNumberInputScreenState,
    override val data: PhoneNumberInputData
): Property {
    /**
     * A state or data of another type fails its cast with ClassCastException; passing null data
     * keeps the current data.
     */
    override fun createNewProperty(fragmentScreenState: FragmentScreenState, data: Data?): Property {
        return this.copy(
            fragmentScreenState = fragmentScreenState as PhoneNumberInputScreenState,
            data = data as PhoneNumberInputData? ?: this.data
        )
    }
}
