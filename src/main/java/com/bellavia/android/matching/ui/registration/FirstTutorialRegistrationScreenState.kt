/*
 * Defines the registration tutorial's screen states, NONE and DISPLAY_INITIAL, as
 * FragmentScreenState values.
 */
package com.bellavia.android.matching.ui.registration

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

/**
 * 画面状態
 * @property NONE 無し
 * @property DISPLAY_INITIAL 初回表示
 */
enum class FirstTutorialRegistrationScreenState : FragmentScreenState {
    NONE, DISPLAY_INITIAL;

    /**
     * Both constants return the enum's simple class name, so they share one id. The view model
     * keys its property entry by that id.
     */
    override val id: String get() {
        return FirstTutorialRegistrationScreenState::class.java.simpleName
    }
}
