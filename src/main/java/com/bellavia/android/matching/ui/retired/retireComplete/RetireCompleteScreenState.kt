/*
 * Screen states that RetireCompleteFragment maps to handlers.
 */
package com.bellavia.android.matching.ui.retired.retireComplete

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

enum class RetireCompleteScreenState: FragmentScreenState {
    None,
    Initial,
    InitialWithInquiryId,
    ShowErrorDialog,
    ShowProgressDialog,
    DismissProgressDialog,
    TransitionTopScreen;
    /**
     * Every entry returns the same id, the enum's simple class name.
     */
    override val id: String
        get() = RetireCompleteScreenState::class.java.simpleName
}
