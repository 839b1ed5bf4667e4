/*
 * Lists the events the caption privacy screen reports. The fragment sends Initial and the two
 * button taps.
 */
package com.bellavia.android.matching.ui.retired.retireCaptionPrivacy

import com.bellavia.android.matching.ui.base1_2.Action

enum class RetireCaptionPrivacyAction: Action {

    /**
     * アクション(viewのタップ操作・ユーザへの通知 etc)
     */
    OnTappedBack,

    Initial,

    OnTappedProceedButton,
    OnTappedCancelButton,
}
