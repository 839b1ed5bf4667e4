/*
 * Single transition state TOP, whose fragment() builds a new TopFragment each call.
 */
package com.bellavia.android.matching.ui.top

import com.bellavia.android.matching.ui.base1_1.TransitionState

enum class TopTransitionState : TransitionState {
    TOP {
        override fun fragment(): TopFragment {
            return TopFragment()
        }
    }
}
