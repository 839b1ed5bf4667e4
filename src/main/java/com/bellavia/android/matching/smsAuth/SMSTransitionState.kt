/*
 * Names the three SMS sign-in screens. Each constant's fragment() builds a new instance of its
 * screen on every call, so callers never share a fragment.
 */
package com.bellavia.android.matching.smsAuth

import com.bellavia.android.matching.ui.base1_1.TransitionState

enum class SMSTransitionState: TransitionState {
    PHONE_NUMBER_INPUT {
        override fun fragment(): PhoneNumberInputFragment = PhoneNumberInputFragment()
    },
    COUNTRY_SELECT {
        override fun fragment(): CountrySelectFragment = CountrySelectFragment()
    },
    AUTHENTICATION_CODE_INPUT {
        override fun fragment(): AuthenticationCodeInputFragment = AuthenticationCodeInputFragment()
    }
}
