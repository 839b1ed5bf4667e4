/*
 * Declares the single splash transition state, whose fragment() builds a new SplashFragment on
 * every call.
 */
package com.bellavia.android.matching.ui.splash

import com.bellavia.android.matching.ui.base1_1.TransitionState

enum class SplashTransitionState : TransitionState {
    Splash {
        override fun fragment() = SplashFragment()
    },
}
