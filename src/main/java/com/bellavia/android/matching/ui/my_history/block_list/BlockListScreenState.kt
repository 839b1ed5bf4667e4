/*
 * Lists the block-list fragment's display states; every one except None has a handler in
 * BlockListFragment.receiverMap.
 */
package com.bellavia.android.matching.ui.my_history.block_list

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

enum class BlockListScreenState : FragmentScreenState {
    None,
    DISPLAY_LIST_INITIAL,
    DISPLAY_EMPTY_INITIAL,
    PROGRESS_DIALOG_SHOW,
    PROGRESS_DIALOG_DISMISS,
    DISPLAY_VIOLATION_REPORT,
    DISPLAY_ERROR_DIALOG,
    UPDATE_BLOCK_LIST_DATA
    ;
    /**
     * Same value for every constant.
     */
    override val id = BlockListScreenState::class.java.simpleName
}
