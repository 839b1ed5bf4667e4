/*
 * Leaving the point history screen is its sole transition.
 */
package com.bellavia.android.matching.ui.purchasePointHistory

import com.bellavia.android.matching.ui.base1_2.TransitionState

enum class PurchasePointHistoryTransitionState : TransitionState {
    Back
}
