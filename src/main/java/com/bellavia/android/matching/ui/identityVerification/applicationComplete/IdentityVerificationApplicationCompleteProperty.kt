/*
 * Immutable snapshot pairing the application-complete screen state with its data; each change
 * yields a new snapshot through createNewProperty and copy.
 */
package com.bellavia.android.matching.ui.identityVerification.applicationComplete

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

data class IdentityVerificationApplicationCompleteProperty(
    override val fragmentScreenState: IdentityVerificationApplicationCompleteScreenState,
    override val data: IdentityVerificationApplicationCompleteData
): Property {

    override fun createNewProperty(fragmentScreenState: FragmentScreenState, data: Data?): Property {
        val casedFragmentScreenState = fragmentScreenState as IdentityVerificationApplicationCompleteScreenState
        // Null data keeps the current data, so a state-only change such as moving to
        // TransitionPurchaseStatus carries the old data over; a mismatched type throws
        // ClassCastException.
        val casedData = data as IdentityVerificationApplicationCompleteData? ?: this.data

        return this.copy(
            fragmentScreenState = casedFragmentScreenState,
            data = casedData
        )
    }
}
