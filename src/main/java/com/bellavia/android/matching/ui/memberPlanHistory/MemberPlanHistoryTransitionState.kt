/*
 * Names the only navigation transition this screen emits: going back.
 */
package com.bellavia.android.matching.ui.memberPlanHistory

import com.bellavia.android.matching.ui.base1_2.TransitionState

enum class MemberPlanHistoryTransitionState: TransitionState {
    Back
}
