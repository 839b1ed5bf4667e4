/*
 * Pairs the screen state with its data and builds the next immutable copy each time the state
 * changes.
 */
package com.bellavia.android.matching.ui.retired.retireReason

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

data class RetireReasonProperty(
  override val fragmentScreenState: RetireReasonScreenState,
  override val data: RetireReasonData
) : Property {
  override fun createNewProperty(
    fragmentScreenState: FragmentScreenState,
    data: Data?
  ): Property {
    // A null data argument keeps the current data, so a change of state alone preserves the chosen
    // reason.
    return copy(
      fragmentScreenState = fragmentScreenState as RetireReasonScreenState,
      data = (data as RetireReasonData?) ?: this.data
    )
  }
}
