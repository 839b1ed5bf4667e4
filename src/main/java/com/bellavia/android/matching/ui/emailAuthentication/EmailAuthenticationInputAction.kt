/*
 * Actions the email authentication input screen sends to its view model.
 */
package com.bellavia.android.matching.ui.emailAuthentication

import com.bellavia.android.matching.ui.base1_2.Action

enum class EmailAuthenticationInputAction: Action {
    OnTappedBack,
    Initial,
    Input,
    Send,
    TransitionToSend,
}
