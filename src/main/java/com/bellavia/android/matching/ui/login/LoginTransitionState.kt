/*
 * Maps the LOGIN transition to a new LoginFragment instance on every call.
 */
package com.bellavia.android.matching.ui.login

import com.bellavia.android.matching.ui.base1_1.TransitionState

enum class LoginTransitionState: TransitionState {
    LOGIN {
        override fun fragment(): LoginFragment = LoginFragment()
    };
}
