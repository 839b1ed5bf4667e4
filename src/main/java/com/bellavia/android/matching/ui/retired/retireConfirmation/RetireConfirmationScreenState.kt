/*
 * Screen states of the retire confirmation screen; constants have no bodies, so every id is this
 * enum's simple class name.
 */
package com.bellavia.android.matching.ui.retired.retireConfirmation

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

enum class RetireConfirmationScreenState: FragmentScreenState {
    None,
    Initial,
    TransitionNotificationSetting,
    TransitionRetireComplete,
    ShowErrorDialog;

    override val id: String
        get() = this.javaClass.simpleName
}
