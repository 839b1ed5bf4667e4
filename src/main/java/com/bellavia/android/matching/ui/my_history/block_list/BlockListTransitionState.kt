/*
 * Declares the block-list screen's only transition state, FINISH.
 */
package com.bellavia.android.matching.ui.my_history.block_list

import com.bellavia.android.matching.ui.base1_2.TransitionState

enum class BlockListTransitionState : TransitionState {
    FINISH
}
