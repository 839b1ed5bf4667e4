/*
 * Actions the first-tutorial registration screen can report: initialised and back pressed.
 */
package com.bellavia.android.matching.ui.registration

import com.bellavia.android.matching.ui.base1_2.Action

enum class FirstTutorialRegistrationAction : Action {
    INITIALED, BACK_PRESSED;
}
