/*
 * Lists the fragment screen states of the tutorial like screen; every value reports the enum's
 * simple class name as its id.
 */
package com.bellavia.android.matching.ui.tutorial

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

enum class TutorialLikeScreenState : FragmentScreenState {
    NONE,
    DISPLAY_INITIAL,
    SUCCESS_TUTORIAL_LIKE,
    ERROR_TUTORIAL_LIKE,
    ERROR_TUTORIAL_LIKE_EMPTY,
    SUCCESS_PICKUP_DELIVER,
    ERROR_RESPONSE_DELIVER,
    ;

    override val id: String
        get() = TutorialLikeScreenState::class.java.simpleName
}
