/*
 * States of the country selection screen; all three constants share the enum's simple name as
 * their id.
 */
package com.bellavia.android.matching.smsAuth

import com.bellavia.android.matching.ui.base1_1.FragmentScreenState

/**
 * 国選択画面の状態
 */
enum class CountrySelectScreenState : FragmentScreenState {
    None,
    Initial,
    SelectCountry,
    ;

    override val id: String
        get() = CountrySelectScreenState::class.java.simpleName
}
