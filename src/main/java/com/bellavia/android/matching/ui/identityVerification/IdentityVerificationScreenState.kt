/*
 * Enumerates what the screen can show or do next, including dialogs, the indicator, the birthday
 * picker, the external browser and transitions to other screens. IdentityVerificationProperty
 * holds one of these values as its fragmentScreenState.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

/**
 * [IdentityVerificationActivity]での画面状態
 */
enum class IdentityVerificationScreenState: FragmentScreenState {
    None,
    Initial,
    ActivatePriorPreparation,
    ShowInputBirthdayPicker,
    ChangedBirthday,
    ShowUnavailableAgeDialog,
    ChangedLastName,
    ChangedFirstName,
    Redirect,
    DisplayIdentityVerificationSiteWithExternalBrowser,
    DisplayIndicator,
    HideIndicator,
    DisplayNGUpperLimitExceededDialog,
    DisplayCheckActivatePriorPreparationFailDialog,
    DisplayCheckActivatePriorPreparationUnderReviewDialog,
    DisplayCheckActivateFailDialog,
    DisplayIdentifyVerificationSuccessDialog,
    DisplayIdentifyVerificationFailDialog,
    TransitionPlanCompare,
    TransitionPrivacyStatement,
    TransitionIdentityVerificationQuestions,
    TransitionMypage,
    TransitionInquiryForm,
    TransitionApplicationComplete;

    /**
     * This is the same for every constant: the enum's simple class name, not the constant's own
     * name.
     */
    override val id: String
        get() = IdentityVerificationScreenState::class.java.simpleName
}
