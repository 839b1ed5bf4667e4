/*
 * Lists the states the view model can push to the send screen; every value shares one id, the enum
 * class's simple name.
 */
package com.bellavia.android.matching.ui.emailAuthentication

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

enum class EmailAuthenticationSendScreenState : FragmentScreenState {
    None,
    Initial,
    OnTappedBack,
    ShowProgressDialog,
    DismissProgressDialog,
    ShowErrorDialog,
    EnableButton,
    DisableButton,
    Done,
    ;

    override val id get() = EmailAuthenticationSendScreenState::class.java.simpleName
}
