/*
 * Holds the only activity-level transition, which closes the purchase screen.
 */
package com.bellavia.android.matching.ui.purchasePremium

import com.bellavia.android.matching.ui.base1_2.TransitionState

enum class PurchasePremiumTransitionState : TransitionState {
    DestroyScreen
}
