/*
 * Screen states for the about-app screen; every constant reports one shared id, the enum's simple
 * class name.
 */
package com.bellavia.android.matching.ui.aboutApp

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

/* アプリについて画面の状態 */
enum class AboutAppScreenState : FragmentScreenState {
    NONE,
    DISPLAY_INITIAL;
    override val id: String
        get() = AboutAppScreenState::class.java.simpleName
}
