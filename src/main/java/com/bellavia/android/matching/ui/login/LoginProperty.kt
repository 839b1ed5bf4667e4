/*
 * Pairs a login screen state with LoginData. createNewProperty copies it with the given state and
 * new data, keeps the current data when given null, and throws ClassCastException for other
 * subtypes.
 */
package com.bellavia.android.matching.ui.login

import com.bellavia.android.matching.ui.base1_1.Data
import com.bellavia.android.matching.ui.base1_1.FragmentScreenState
import com.bellavia.android.matching.ui.base1_1.Property

data class LoginProperty(
    override val fragmentScreenState: LoginScreenState,
    override val data: LoginData
) : Property {

    override fun createNewProperty(fragmentScreenState: FragmentScreenState, data: Data?): Property {
        return copy(fragmentScreenState as LoginScreenState, (data as LoginData?) ?: this.data)
    }
}
