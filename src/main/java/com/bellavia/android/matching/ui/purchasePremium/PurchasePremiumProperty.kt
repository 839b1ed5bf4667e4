/*
 * Pairs the current screen state with the purchase data, so that each update produces a new
 * immutable snapshot.
 */
package com.bellavia.android.matching.ui.purchasePremium

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

data class PurchasePremiumProperty(
    override val fragmentScreenState: PurchasePremiumScreenState,
    override val data: PurchasePremiumData,
) : Property {
    /**
     * Both arguments are cast to the purchase premium types, and a value of another type throws.
     * Passing null for data keeps the current data and changes only the screen state.
     */
    override fun createNewProperty(fragmentScreenState: FragmentScreenState, data: Data?): Property {
        return this.copy(
            fragmentScreenState = fragmentScreenState as PurchasePremiumScreenState,
            data                = (data as PurchasePremiumData?) ?: this.data
        )
    }
}
