/*
 * Pairs the current screen state with its data and yields the next immutable state by copying.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

/**
 * [IdentityVerificationActivity]での画面状態
 */
data class IdentityVerificationProperty(
    override val fragmentScreenState: IdentityVerificationScreenState,
    override val data: IdentityVerificationData
): Property {
    override fun createNewProperty(
        fragmentScreenState: FragmentScreenState,
        data: Data?
    ): Property {
        // Throws ClassCastException if the screen state comes from another screen.
        val newFragmentScreenState = fragmentScreenState as IdentityVerificationScreenState
        // Null data keeps the current data, so a state-only update reuses the existing values.
        // Data of another type throws.
        val newData = data?.let { it as IdentityVerificationData } ?: this.data
        return this.copy(fragmentScreenState = newFragmentScreenState, data = newData)
    }
}
