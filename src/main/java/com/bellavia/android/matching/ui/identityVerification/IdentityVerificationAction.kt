/*
 * Lists the events the identity verification view model receives through onAction. The activity
 * sends OnTappedBack from both the toolbar up button and the system back key. The other values
 * cover dialog buttons, form input, links and redirects.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.Action

/**
 * 各Actionを列挙する
 */
enum class IdentityVerificationAction: Action {
    OnTappedBack,

    //Dialog
    OnTappedCheckActivatePriorPreparationFailDialogOk,
    OnTappedCheckActivatePriorPreparationUnderReviewDialogOk,
    OnTappedCheckActivateFailDialogOk,
    OnTappedSuccessDialogOk,
    OnTappedDialogCloseButton,

    OnTappedInquiryFormButton,
    Initial,
    OnTappedMeritForFemaleLink,
    OnTappedModifyBirthdayButton,
    OnChangeBirthday,
    OnChangeLastName,
    OnChangeFirstName,
    OnTappedStartIdentityVerification,
    Redirect,
    OnTappedPrivacyStatementLink,
    OnTappedIdentityVerificationQuestions
}
