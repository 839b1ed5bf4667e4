/*
 * Events of the desired-condition screen: initialisation and taps on age, residence and start.
 */
package com.bellavia.android.matching.ui.registration.desired_condition

import com.bellavia.android.matching.ui.base1_2.Action

enum class DesiredConditionAction : Action {
    INITIALED,
    ON_TAP_AGE,
    ON_TAP_RESIDENCE,
    ON_TAP_START,
}
