/*
 * Actions that the inquiry screen reports to its view model through onAction, such as back
 * presses.
 */
package com.bellavia.android.matching.ui.inquiry

import com.bellavia.android.matching.ui.base1_2.Action

enum class InquiryAction : Action {
    INITIALED,
    INQUIRY_FORM,
    LOGOUT,
    BACK_PRESSED
}
