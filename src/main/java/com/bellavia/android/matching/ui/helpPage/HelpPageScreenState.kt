/*
 * All screen states of the help page; every constant reports the same id, the enum's simple name.
 */
package com.bellavia.android.matching.ui.helpPage

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

enum class HelpPageScreenState: FragmentScreenState {
    NONE, DISPLAY_INITIAL,
    SHOW_INQUIRY_FORM,
    SHOW_PROGRESS_DIALOG, HIDE_PROGRESS_DIALOG, SHOW_ERROR_DIALOG;

    override val id: String
        get() = HelpPageScreenState::class.java.simpleName
}
