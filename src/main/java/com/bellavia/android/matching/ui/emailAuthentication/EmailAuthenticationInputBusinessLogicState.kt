/*
 * Steps of the email authentication logic, from input validation through token issue and
 * verification code requests.
 */
package com.bellavia.android.matching.ui.emailAuthentication

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

enum class EmailAuthenticationInputBusinessLogicState: BusinessLogicState {
    None,
    UserActionWaiting,
    Initial,
    FinishScreen,
    BackScreen,
    ReflectInputData,
    ValidateInputData,
    RequestIssueToken,
    SuccessIssueToken,
    FailedIssueToken,
    RequestVerificationCode,
    SuccessVerificationCode,
    FailedVerificationCode;

    /**
     * True for 11 of the 13 states; only None and UserActionWaiting count as idle.
     */
    override val isBusinessLogic: Boolean
        get() = this != None && this != UserActionWaiting

    override val id: String get() = EmailAuthenticationInputBusinessLogicState::class.java.simpleName
}
