/*
 * Pairs a block-list screen state with its data and builds the next property from a new state and
 * optional data.
 */
package com.bellavia.android.matching.ui.my_history.block_list

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

data class BlockListProperty(
    override val fragmentScreenState: BlockListScreenState,
    override val data: BlockListData
) : Property {
    override fun createNewProperty(
        fragmentScreenState: FragmentScreenState,
        data: Data?
    ): Property {
        return copy(
            fragmentScreenState = fragmentScreenState as BlockListScreenState,
            data = data?.let { data as BlockListData } ?: this.data
        )
    }
}
