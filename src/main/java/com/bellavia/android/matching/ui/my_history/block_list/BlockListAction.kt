/*
 * Names the events the block list screen passes to its view model.
 */
package com.bellavia.android.matching.ui.my_history.block_list

import com.bellavia.android.matching.ui.base1_2.Action

enum class BlockListAction : Action {
    INITIALED,
    ON_TAP_VIOLATION,
    BACK_PRESSED,
    LOAD_NEXT
}
