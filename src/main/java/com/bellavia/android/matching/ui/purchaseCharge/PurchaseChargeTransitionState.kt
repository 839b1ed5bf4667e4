/*
 * Defines the purchase-charge screen's transition states, and Back is the only one.
 */
package com.bellavia.android.matching.ui.purchaseCharge

import com.bellavia.android.matching.ui.base1_2.TransitionState

enum class PurchaseChargeTransitionState : TransitionState {
    Back
}
