/*
 * Events the retire-caption matching fragment sends through onAction: the initial load, back, and
 * its five button taps.
 */
package com.bellavia.android.matching.ui.retired.retireCaptionMatching

import com.bellavia.android.matching.ui.base1_2.Action

enum class RetireCaptionMatchingAction: Action {

    OnTappedBack,

    Initial,
    OnTappedFindPartnerButton,
    OnTappedRegistSubPhotoButton,
    OnTappedRegistProfileDetailButton,
    OnTappedProceedButton,
    OnTappedCancelButton
}
