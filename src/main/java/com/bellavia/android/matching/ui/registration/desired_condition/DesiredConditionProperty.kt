/*
 * Wraps the desired-condition screen state and its data in an immutable Property; each update
 * returns a copy with a new state.
 */
package com.bellavia.android.matching.ui.registration.desired_condition

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

data class DesiredConditionProperty(
    override val fragmentScreenState: DesiredConditionScreenState,
    override val data: DesiredConditionData
) : Property {
    override fun createNewProperty(
        fragmentScreenState: FragmentScreenState,
        data: Data?
    ): Property {
        // Casts throw ClassCastException on other state or data types; a null data keeps the
        // current data, so createNewProperty(INITIALED, null) changes only the state.
        return copy(
            fragmentScreenState = fragmentScreenState as DesiredConditionScreenState,
            data = data as DesiredConditionData? ?: this.data
        )
    }
}
