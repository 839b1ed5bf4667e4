/*
 * Screen states of the application-complete fragment; None has no handler in receiverMap, and all
 * entries share the enum's simple class name as id.
 */
package com.bellavia.android.matching.ui.identityVerification.applicationComplete

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

enum class IdentityVerificationApplicationCompleteScreenState: FragmentScreenState {
    None,
    Initial,
    TransitionPurchaseStatus;

    override val id = javaClass.simpleName
}
