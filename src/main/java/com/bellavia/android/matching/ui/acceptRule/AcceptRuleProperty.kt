/*
 * Holds the accept-rule screen's current state and data as one immutable value, and
 * createNewProperty produces the next value by copying it.
 */
package com.bellavia.android.matching.ui.acceptRule

import com.bellavia.android.matching.ui.base1_1.Data
import com.bellavia.android.matching.ui.base1_1.FragmentScreenState
import com.bellavia.android.matching.ui.base1_1.Property

/**
 * @property [fragmentScreenState] [FragmentScreenState]
 * @property [data] 同意書の単一データ
 */
data class AcceptRuleProperty(
    override val fragmentScreenState: AcceptRuleScreenState,
    override val data: AcceptRuleData
): Property {
    /**
     * Casts the generic arguments to this screen's own types, and a null data keeps the current
     * data, so only the state changes.
     */
    override fun createNewProperty(
        fragmentScreenState: FragmentScreenState,
        data: Data?
    ): Property = this.copy(
            fragmentScreenState = fragmentScreenState as AcceptRuleScreenState,
            data = data as AcceptRuleData? ?: this.data
        )
}
