/*
 * Pairs the edit screen's current screen state with its data, and builds the next pair when either
 * one changes.
 */
package com.bellavia.android.matching.ui.emailActivation.edit

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

internal data class EmailActivationEditProperty(
    override val fragmentScreenState: EmailActivationEditScreenState,
    override val data: EmailActivationEditData
) : Property {
    /**
     * Both arguments are cast to this screen's types, so another screen's state throws
     * ClassCastException. Null data keeps the current data, so (SHOW_INDICATOR, null) changes only
     * the state.
     */
    override fun createNewProperty(fragmentScreenState: FragmentScreenState, data: Data?): Property {
        return this.copy(
            fragmentScreenState = fragmentScreenState as EmailActivationEditScreenState,
            data = (data as EmailActivationEditData?) ?: this.data
        )
    }
}
