/*
 * Lists the user and lifecycle events that the archive list screen sends to its view model.
 */
package com.bellavia.android.matching.ui.my_history

import com.bellavia.android.matching.ui.base1_2.Action

enum class ArchiveListAction : Action {
    INITIALED, ON_TAP_BLOCK, CONFIRM_BLOCK, ON_TAP_CANCEL, ON_TAP_UNDO, BACK_PRESSED
}
