/*
 * States the happy report fragment reacts to; each constant's id is the enum's shared simple class
 * name.
 */
package com.bellavia.android.matching.ui.retired.retireHappyReport

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

enum class RetireHappyReportScreenState: FragmentScreenState {
    None,
    Initial,
    TransitionRetireCaptionMatching,
    TransitionMessageList;

    override val id: String
        get() = this.javaClass.simpleName
}
