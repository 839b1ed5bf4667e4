/*
 * Lists the actions of the tutorial like screen as values of the shared Action type.
 */
package com.bellavia.android.matching.ui.tutorial

import com.bellavia.android.matching.ui.base1_2.Action

enum class TutorialLikeAction : Action {
    INITIALED,
    BACK_PRESSED,
    DISCARDED,
    GET_TUTORIAL_LIKE,
}
