/*
 * Declares the flow's single transition, whose fragment() returns a new AcceptRuleFragment on each
 * call.
 */
package com.bellavia.android.matching.ui.acceptRule

import com.bellavia.android.matching.ui.base1_1.TransitionState

/**
 * @see [TransitionState]
 */
enum class AcceptRuleTransitionState : TransitionState  {
    ACCEPT_RULE {
        override fun fragment(): AcceptRuleFragment = AcceptRuleFragment()
    },
    ;
}
