/*
 * Builds the next immutable property for the other-address email activation screen by copying this
 * one with a new screen state, and keeps the current data when none is given.
 */
package com.bellavia.android.matching.ui.emailActivation.inputother

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

data class EmailActivationInputOtherMailProperty(
    override val fragmentScreenState: EmailActivationInputOtherMailScreenState,
    override val data: EmailActivationInputOtherMailData
) : Property {
    override fun createNewProperty(
        fragmentScreenState: FragmentScreenState,
        data: Data?
    ): Property {
        // Both casts throw ClassCastException on a mismatched type, and a null data argument falls
        // back to this.data.
        return this.copy(
            fragmentScreenState = fragmentScreenState as EmailActivationInputOtherMailScreenState,
            data = (data as EmailActivationInputOtherMailData?) ?: this.data
        )
    }
}
