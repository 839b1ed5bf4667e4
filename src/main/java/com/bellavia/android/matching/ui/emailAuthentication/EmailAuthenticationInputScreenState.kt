/*
 * Lists every state the email input screen can be told to enter; the fragment has a handler for
 * each one except None.
 */
package com.bellavia.android.matching.ui.emailAuthentication

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

/**
 * 画面の状態を表すenum
 */
enum class EmailAuthenticationInputScreenState: FragmentScreenState {

    None,
    Initial,
    ShowProgressDialog,
    DismissProgressDialog,
    ShowSuccessDialog,
    ShowValidateErrorDialog,
    ShowErrorDialog,
    EnableButton,
    DisableButton,
    ;

    /**
     * Every value returns the same string, the enum's class name.
     */
    override val id: String
        get() = EmailAuthenticationInputScreenState::class.java.simpleName
}
