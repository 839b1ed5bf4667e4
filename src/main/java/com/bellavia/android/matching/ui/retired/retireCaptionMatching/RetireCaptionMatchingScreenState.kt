/*
 * Screen states the matching fragment reacts to. Every value shares one id, the enum class's
 * simple name, which the fragment uses as its propertyId.
 */
package com.bellavia.android.matching.ui.retired.retireCaptionMatching

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

enum class RetireCaptionMatchingScreenState : FragmentScreenState {

    None,

    Initial,

    TransitionSearch,
    TransitionConfigPhoto,
    TransitionConfigProfile,
    TransitionRetiredCaptionPrivacy;

    override val id: String get() = RetireCaptionMatchingScreenState::class.java.simpleName

}
