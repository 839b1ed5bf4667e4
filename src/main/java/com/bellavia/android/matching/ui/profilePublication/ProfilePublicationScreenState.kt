/*
 * What the profile publication fragment should show: radio selections from loaded or changed
 * settings, bulk choices and the loading indicator.
 */
package com.bellavia.android.matching.ui.profilePublication

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

enum class ProfilePublicationScreenState : FragmentScreenState {
    None,
    DisplayNonFacebookMembersPublication, // Facebook以外の会員への公開を表示
    SettingRadioButtonSelectedState, // 取得した公開設定を反映
    ChangeRadioSelect, // 選択の変更を反映
    CheckAllPublishRadioButtons, // すべて公開を選択
    CheckAllPrivateRadioButtons, // すべて非公開を選択
    DisplayIndicator, // インジケーター表示
    HideIndicator, // インジケーター非表示
    ;

    /**
     * One id for all values, the class's simple name.
     */
    override val id: String
        get() = ProfilePublicationScreenState::class.java.simpleName
}
