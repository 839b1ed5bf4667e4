/*
 * Lists the screen states the retire-option fragment reacts to; every constant returns the enum's
 * simple class name as its id.
 */
package com.bellavia.android.matching.ui.retired.retireOption

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

enum class RetireOptionScreenState: FragmentScreenState {
    None,
    Initial,
    ChangeProceedButtonEnabled,
    TransitionRetireConfirmation,
    TransitionSearch;

    override val id: String
        get() = RetireOptionScreenState::class.java.simpleName
}
