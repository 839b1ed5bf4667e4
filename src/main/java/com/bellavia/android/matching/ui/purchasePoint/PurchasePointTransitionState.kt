/*
 * Defines the one transition the purchase-point screen can request: going back.
 */
package com.bellavia.android.matching.ui.purchasePoint

import com.bellavia.android.matching.ui.base1_2.TransitionState

enum class PurchasePointTransitionState : TransitionState {
    Back
}
