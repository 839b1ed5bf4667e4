/*
 * Lists the display states of the confirmation fragment; all except None have a handler in its
 * receiverMap.
 */
package com.bellavia.android.matching.ui.retired.retireCaptionMessageConfirmation

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

/**
 * 退会前メッセージ確認 表示状態.
 */
enum class RetireCaptionMessageConfirmationScreenState: FragmentScreenState {

    None,

    /**
     * 画面表示時.
     */
    Initial,

    /**
     * 退会理由選択画面に遷移.
     */
    TransitionRetiredOpinion,

    /**
     * 検索画面に遷移.
     */
    TransitionSearch;

    /**
     * Same for every constant: the enum's simple class name, not the constant's name.
     */
    override val id: String
        get() = RetireCaptionMessageConfirmationScreenState::class.java.simpleName
}
