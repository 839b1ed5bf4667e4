/*
 * Lists the states of the authentication code input screen: setup, waiting, code input or a resend
 * tap, the code send request with its success or failure, and closing the error dialog.
 */
package com.bellavia.android.matching.smsAuth

import com.bellavia.android.matching.ui.base1_1.FragmentScreenState

/**
 * 認証コード入力画面の状態
 */
enum class AuthenticationCodeInputScreenState : FragmentScreenState {
    None,
    Initial,
    UserActionWaiting,

    // 入力・再送
    InputAuthenticationCode,
    ClickResendAuthenticationCode,

    // 認証コード送信
    SendAuthenticationCodeRequest,
    SendAuthenticationCodeSuccess,
    SendAuthenticationCodeFailure,

    CloseErrorDialog,
    ;

    /**
     * Every constant returns the same id, the enum's simple name, so the id identifies this enum
     * rather than a single state.
     */
    override val id: String
        get() = AuthenticationCodeInputScreenState::class.java.simpleName
}
