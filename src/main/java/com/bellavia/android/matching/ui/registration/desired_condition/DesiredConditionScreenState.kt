/*
 * Lists the screen states a desired-condition registration screen moves through.
 */
package com.bellavia.android.matching.ui.registration.desired_condition

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

enum class DesiredConditionScreenState: FragmentScreenState {
    /** 初期状態 */
    NONE,
    /** 初期化済み */
    INITIALED,
    /** 年齢選択ダイアログ表示 */
    SHOW_AGE_SELECT_DIALOG,
    /** 都道府県選択ダイアログ表示 */
    SHOW_RESIDENCE_SELECT_DIALOG,
    /** チュートリアル開始 */
    START_TUTORIAL,
    /** 会員登録失敗を表示 */
    REGISTER_FAILED;

    /**
     * Every constant yields the enum's simple class name, as none has its own body.
     */
    override val id: String
        get() = this::class.java.simpleName

}
