/*
 * Lists the events the confirmation fragment passes to onAction: going back, screen start, and the
 * proceed and cancel buttons.
 */
package com.bellavia.android.matching.ui.retired.retireCaptionMessageConfirmation

import com.bellavia.android.matching.ui.base1_2.Action

enum class RetireCaptionMessageConfirmationAction: Action {
    /**
     * 戻るボタンをタップした.
     */
    OnTappedBack,

    /**
     * 画面開始.
     */
    Initial,

    OnTappedProceedButton,
    OnTappedCancelButton,
}
