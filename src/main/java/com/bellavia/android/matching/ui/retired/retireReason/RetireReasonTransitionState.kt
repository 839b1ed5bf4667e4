/*
 * Declares the only transition this screen defines: going back.
 */
package com.bellavia.android.matching.ui.retired.retireReason

import com.bellavia.android.matching.ui.base1_2.TransitionState

enum class RetireReasonTransitionState : TransitionState {
  Back
}
