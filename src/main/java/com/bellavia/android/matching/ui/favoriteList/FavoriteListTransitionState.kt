/*
 * Defines the only transition the favorites list screen can request, which is to finish.
 */
package com.bellavia.android.matching.ui.favoriteList

import com.bellavia.android.matching.ui.base1_2.TransitionState

enum class FavoriteListTransitionState : TransitionState {
    /** 終わり */
    FINISH
}
