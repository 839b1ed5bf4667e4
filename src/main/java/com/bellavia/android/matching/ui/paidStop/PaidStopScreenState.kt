/*
 * Lists the screen states the paid-stop fragment reacts to.
 */
package com.bellavia.android.matching.ui.paidStop

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

enum class PaidStopScreenState : FragmentScreenState {
    None,
    Initial,
    DisplayInquiryPaidAutoUpdating,
    DisplayStripeCustomerPortalBrowser,
    DisplayErrorDialog,
    ;

    /**
     * All five values return the same id, the class's simple name "PaidStopScreenState".
     */
    override val id: String
        get() = PaidStopScreenState::class.java.simpleName
}
