/*
 * Holds the authentication-code input screen state with its data, and builds updated copies when
 * either changes.
 */
package com.bellavia.android.matching.smsAuth

import com.bellavia.android.matching.ui.base1_1.Data
import com.bellavia.android.matching.ui.base1_1.FragmentScreenState
import com.bellavia.android.matching.ui.base1_1.Property

data class AuthenticationCodeInputProperty(
    override val fragmentScreenState: AuthenticationCodeInputScreenState,
    override val data: AuthenticationCodeInputData,
) : Property {
    override fun createNewProperty(fragmentScreenState: FragmentScreenState, data: Data?): Property {
        // A null data keeps the current data; a state or data of any other subtype makes the cast
        // throw ClassCastException.
        return copy(
            fragmentScreenState = fragmentScreenState as AuthenticationCodeInputScreenState,
            data = data as AuthenticationCodeInputData? ?: this.data,
        )
    }
}
