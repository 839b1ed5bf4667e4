/*
 * Pairs a send-screen state with the screen's data. createNewProperty returns a copy carrying the
 * new state, and keeps the current data when none is passed.
 */
package com.bellavia.android.matching.ui.emailAuthentication

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

data class EmailAuthenticationSendProperty(
    override val fragmentScreenState: EmailAuthenticationSendScreenState,
    override val data: EmailAuthenticationSendData
) : Property {

    override fun createNewProperty(
        fragmentScreenState: FragmentScreenState,
        data: Data?
    ): Property {
        // Both casts are unchecked, so a state or data of another screen's type throws
        // ClassCastException instead of being ignored.
        return copy(
            fragmentScreenState = fragmentScreenState as EmailAuthenticationSendScreenState,
            data = data as EmailAuthenticationSendData? ?: this.data
        )
    }
}
