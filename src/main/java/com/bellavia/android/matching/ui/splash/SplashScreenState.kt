/*
 * Enumerates the states of the splash screen as FragmentScreenState constants, covering startup
 * fetches, update and switch checks, token and restriction checks, billing setup and restore, and
 * the retry and error dialogs between them. The enum holds no transition logic, so the code that
 * consumes it decides which state follows which. Declaration order only fixes each constant's
 * ordinal and the order of values().
 */
package com.bellavia.android.matching.ui.splash

import com.bellavia.android.matching.ui.base1_1.FragmentScreenState

/**
 * Implementing FragmentScreenState requires each constant to supply id, and the single override
 * below does this for all of them at once.
 */
enum class SplashScreenState : FragmentScreenState {
    None,
    Initial,
    ActionABTestFetch,
    ValidateCompleteABTestFetch,
    DisableWebViewCache,

    // API処理 or Dialog表示
    ActionUpdateCheck,

    // 結果確認
    ValidateSuccessUpdateCheck,
    DisplayUpdate,

    ValidateFailedUpdateCheck,   // アプリ内でエラー扱う
    DisplayUpdateCheckRetryDialog,    // Retry Dialog表示
    OnTappedConfirmWithUpdateCheckRetryDialog,

    // API処理 or Dialog表示
    GetEncryptSwitch,

    // 結果確認
    GetEncryptSwitchSuccess,

    // アプリ内でエラー扱う
    GetEncryptSwitchFailed,
    DisplayGetEncryptSwitchRetryDialog,
    OnTappedConfirmWithGetEncryptSwitchRetryDialog,

    GetIdentityVerificationEnabled,
    GetIdentityVerificationEnabledSuccess,
    GetIdentityVerificationEnabledFailed,
    DisplayGetIdentityVerificationEnabledRetryDialog,
    OnTappedConfirmWithGetIdentityVerificationEnabledRetryDialog,

    GetSignUpInputItemsRequiredEnabled,
    GetSignUpInputItemsRequiredEnabledSuccess,
    GetSignUpInputItemsRequiredEnabledFailed,
    DisplayGetSignUpInputItemsRequiredEnabledRetryDialog,
    OnTappedConfirmWithGetSignUpInputItemsRequiredEnabledRetryDialog,

    // accessToken/authTokenを確認
    ValidateCheckAccessTokenAndAuthToken,

    // Time情報を確認して条件分岐
    ActionChanceTimeCheck,

    // RestrictionDate取得
    ActionGetRestrictionDate,

    // RestrictionDate取得失敗の場合、エラー表示とRetryを表示
    DisplayGetRestrictionDateRetryDialog,

    // DisplayGetRestrictionDateRetryDialogのonTappedにて処理する
    OnTappedConfirmWithGetRestrictionDateRetryDialog,

    ActionGetRequiredData,          // API処理 or Dialog表示
    ValidateSuccessGetRequiredData, // 結果確認
    ValidateFailureGetRequiredData, // アプリ内でエラー扱う
    DisplayGetRequiredDataRetryDialog,   // Retry Dialog表示
    OnTappedConfirmWithGetRequiredDataRetryDialog,      // GetRequiredDataのRetry Dialogを表示して、Retry

    UserActionWaiting,

    // Splash画面後にTopに遷移する場合
    DisplayTop,

    GetSignatureAndDisplayTop,

    RequestLoggingRemoteConfiguration,
    SuccessLoggingRemoteConfiguration,
    FailureLoggingRemoteConfiguration,
    ValidateBeforeDisplaySearch,

    RequestPurchaseProducts,
    SuccessRequestPurchaseProducts,
    FailureRequestPurchaseProducts,

    // 課金設定
    SetUpGoogle,
    ConnectGoogle,
    RequestProductDetailsInApp,
    SuccessRequestProductDetailsInApp,
    FailureRequestProductDetailsInApp,
    RequestProductDetailsSubs,
    SuccessRequestProductDetailsSubs,
    FailureRequestProductDetailsSubs,
    CheckNeedRestore,
    ReadyMultipleRestore,
    RequestChargeRestore,
    SuccessChargeRequestRestore,
    FailureChargeRequestRestore,
    RequestPremiumRestore,
    SuccessPremiumRequestRestore,
    FailurePremiumRequestRestore,
    RequestPointRestore,
    SuccessPointRequestRestore,
    FailurePointRequestRestore,
    DisconnectGoogle,

    // 描画開始
    DisplaySearch,
    GetSignatureAndDisplaySearch,

    // アプリ内でエラー扱う
    DisplayErrorDialog,

    ActionGetSignatureForDisplayTop,
    ActionGetSignatureForDisplaySearch,
    DisplayGetSignatureFailedDialog,
    /**
     * The lone semicolon ends the constant list and is required because a member follows it, so
     * new states must be added above this line.
     */
    ;

    /**
     * Every constant returns the same id, the enum's simple name "SplashScreenState". The id
     * therefore identifies the enum type rather than an individual state, and constants can only
     * be told apart by name or ordinal.
     */
    override val id: String
        get() = SplashScreenState::class.java.simpleName
}
