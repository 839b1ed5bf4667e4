/*
 * Names the events the retire-option fragment hands to onAction, from startup, taps and text
 * edits.
 */
package com.bellavia.android.matching.ui.retired.retireOption

import com.bellavia.android.matching.ui.base1_2.Action

enum class RetireOptionAction: Action {
    OnTappedBack,
    Initial,
    OnChangeRetireOption,
    OnTappedProceedButton,
    OnTappedCancelButton
}
