/*
 * Names each step of the screen's business logic: input changes, the prior-preparation and
 * activation calls with their success and failure branches, and the transitions.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

/**
 * [IdentityVerificationActivity]でのビジネスロジック状態
 */
enum class IdentityVerificationBusinessLogicState: BusinessLogicState {
    None,
    UserActionWaiting,
    Initial,
    TransitionPlanCompare,
    TransitionPrivacyStatement,
    TransitionIdentityVerificationQuestions,
    GetBirthday,
    ChangeBirthday,
    ValidateInputBirthday,
    ChangeLastName,
    ChangeFirstName,
    CheckActivatePriorPreparation,
    CheckActivatePriorPreparationFail,
    CheckActivatePriorPreparationUnderReview,
    CheckActivate,
    IdentificationNGUpperLimitExceeded,
    SuccessCheckActivate,
    FailureCheckActivate,
    ActivateStart,
    SuccessActivateStart,
    FailureActivateStart,
    ActivateFinish,
    SuccessActivateFinish,
    FailureActivateFinish,
    TransitionMypage,
    OnTappedDialogCloseButton,
    TransitionInquiryForm,
    OnTappedBack;

    /**
     * Every constant returns the same id, the enum's simple class name. The id therefore
     * identifies the enum type, not the step.
     */
    override val id: String
        get() = IdentityVerificationBusinessLogicState::class.java.simpleName

    /**
     * This is false only for None and UserActionWaiting. For example, CheckActivate gives true.
     */
    override val isBusinessLogic: Boolean
        get() = this != None && this != UserActionWaiting
}
