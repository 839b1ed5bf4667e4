/*
 * Lists the fragment's screen states. Every constant's id is the enum class's simple name, which
 * the fragment uses as its propertyId.
 */
package com.bellavia.android.matching.ui.retired.retireCaptionPrivacy

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

enum class RetireCaptionPrivacyScreenState: FragmentScreenState {

    None,
    Initial,

    /**
     *   transition ターン 関連
     */
    TransitionRetiredCaptionMessageConfirmation,

    TransitionSearch,

    ;

    override val id: String
        get() = this::class.java.simpleName
}
