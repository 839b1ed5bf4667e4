/*
 * Leaving the profile publication screen is its only transition.
 */
package com.bellavia.android.matching.ui.profilePublication

import com.bellavia.android.matching.ui.base1_2.TransitionState

enum class ProfilePublicationTransitionState : TransitionState {
    Back,
}
