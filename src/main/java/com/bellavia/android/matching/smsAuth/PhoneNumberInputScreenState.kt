/*
 * Lists the states of the phone number input screen: setup, waiting, input and taps on the foreign
 * number and Google links, validation, the number send request, and sign-in with the phone
 * credential, each with its own success or failure, plus closing the error dialog.
 */
package com.bellavia.android.matching.smsAuth

import com.bellavia.android.matching.ui.base1_1.FragmentScreenState

/**
 * 電話番号入力画面の状態
 */
enum class PhoneNumberInputScreenState : FragmentScreenState {
    None,
    Initial,
    UserActionWaiting,

    // 入力・リンク押下
    InputPhoneNumber,
    ClickForeignPhoneNumberSelectLink,
    ClickGoogleTermsLink,
    ClickGooglePrivacyPolicyLink,

    // 入力チェック
    ValidatePhoneNumber,
    ValidationError,

    // 電話番号送信
    SendPhoneNumberRequest,
    SendPhoneNumberSuccess,
    SendPhoneNumberFailure,

    // 認証情報でサインイン
    SignInWithPhoneAuthCredentialRequest,
    SignInWithPhoneAuthCredentialSuccess,
    SignInWithPhoneAuthCredentialFailure,

    CloseErrorDialog,
    ;

    /**
     * Every constant returns the same id, the enum's simple name.
     */
    override val id: String
        get() = PhoneNumberInputScreenState::class.java.simpleName
}
