/*
 * Enumerates the login screen's states as constants of one enum that implements
 * FragmentScreenState. The constants hold no data of their own. The single id property identifies
 * the enum type as a whole rather than any one constant.
 */
package com.bellavia.android.matching.ui.login

import com.bellavia.android.matching.ui.base1_1.FragmentScreenState

/**
 * Declaration order sets each constant's ordinal, so None is 0 and Initial is 1. Inserting a
 * constant shifts the ordinal of every constant after it.
 */
enum class LoginScreenState: FragmentScreenState {
    None,
    Initial,
    UserActionWaiting,
    OnScrolledKeyboardBackground,
    TransitionToMain,
    DisplayProgress,
    DismissProgress,
    DisplayUnavailableFacebookLoginDialog,
    DisplayUnavailableAppleLoginDialog,
    DisplayUnavailableLineLoginDialog,
    DisplaySuccessFacebookAuth,
    DisplayFailureFacebookAuth,
    DisplaySuccessAppleIDAuth,
    DisplayFailureAppleIDAuth,
    DisplaySuccessLineAuth,
    DisplayFailureLineAuth,
    DisplaySuccessSignInWithFacebook,
    DisplaySuccessSignInWithAppleID,
    DisplaySuccessSignInWithLine,
    DisplaySuccessSignInWithFirebaseAuth,
    DisplaySuccessSignInWithEmailAndVerificationCode,
    DisplayValidateTakeoverCodeOrPassword,
    DisplaySuccessLoginForAccountExistAndCodeNotExpired,
    RequestLoggingRemoteConfiguration,
    SuccessLoggingRemoteConfiguration,
    FailureLoggingRemoteConfiguration,
    DisplayValidateFromAccountLock,
    DisplayValidLoginButton,
    ValidateSuccessSMSAuth,
    ValidateFailureSmsAuth,
    RequestSignInWithEmailAndVerificationCode,
    OnTappedSMSAuth,
    OnTappedFacebookAuth,
    OnTappedAppleIDAuth,
    OnTappedLineAuth,
    OnTappedAboutAccountLink,
    DisplayFacebookPermissionErrorDialog,
    DisplayNotExistFacebookAccountDialog,
    OnTappedConfirmWithNotExistFacebookAccountDialog,
    DisplayNotExistPhoneNumberDialog,
    OnTappedConfirmWithNotExistPhoneNumberDialog,
    DisplayNotExistAppleIDAccountDialog,
    DisplayNotExistLineDialog,
    OnTappedConfirmWithNotExistLineDialog,
    DisplayForcedUnsubscribeDialog,
    DisplayErrorDialog,
    ActionGetRestrictionData,
    DisplayGetRestrictionDataRetryDialog,
    OnTappedConfirmWithGetRestrictionDataRetryDialog,
    RequestFacebookAuth,
    StartServerSummaryProcess,
    SuccessServerSummaryProcess,
    FailedServerSummaryProcess,
    StartLineServerSummaryProcess,
    SuccessLineServerSummaryProcess,
    RequestLineAuth,
    StartAppleServerSummaryProcess,
    SuccessAppleServerSummaryProcess,
    RequestAppleIDAuth,
    /**
     * Kotlin needs this semicolon to end the constant list because a member follows it.
     */
    ;

    /**
     * The getter returns the enum class's simple name, so every constant reports the same id
     * "LoginScreenState". For example, None and RequestAppleIDAuth give equal ids, and only name
     * or ordinal tells them apart.
     */
    override val id: String
        get() = LoginScreenState::class.java.simpleName
}
