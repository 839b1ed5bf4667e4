/*
 * Names the user events that the input-other-email screen's view model receives.
 */
package com.bellavia.android.matching.ui.emailActivation.inputother

import com.bellavia.android.matching.ui.base1_2.Action

internal enum class EmailActivationInputOtherMailAction : Action {
    BACK_PRESSED,
    INITIAL,
    ON_TAP_SEND,
}
