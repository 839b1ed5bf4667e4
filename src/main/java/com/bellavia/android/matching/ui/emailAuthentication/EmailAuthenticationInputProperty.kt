/*
 * Pairs the screen state with the input data as an immutable value; each state change produces a
 * copy instead of changing this one.
 */
package com.bellavia.android.matching.ui.emailAuthentication

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

data class EmailAuthenticationInputProperty(
    override val fragmentScreenState: EmailAuthenticationInputScreenState,
    override val data: EmailAuthenticationInputData
) : Property {

    /**
     * The casts throw if a state or data of another type is passed; null data keeps the current
     * data, so a state such as EnableButton does not drop the typed email.
     */
    override fun createNewProperty(fragmentScreenState: FragmentScreenState, data: Data?): Property {
        return copy(
            fragmentScreenState = fragmentScreenState as EmailAuthenticationInputScreenState,
            data = data as EmailAuthenticationInputData? ?: this.data
        )
    }
}
