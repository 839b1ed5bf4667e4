/*
 * Enumerates the business-logic steps of the pre-retirement message confirmation screen, such as
 * going back or moving to the reason-selection or search screen.
 */
package com.bellavia.android.matching.ui.retired.retireCaptionMessageConfirmation

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

enum class RetireCaptionMessageConfirmationBusinessLogicState : BusinessLogicState {
    None,

    /**
     * 前画面に戻る.
     */
    BackScreen,

    /**
     * 画面開始.
     */
    Initial,

    /**
     * 退会理由選択画面に遷移.
     */
    TransitionRetiredOpinion,

    /**
     * 検索画面に遷移.
     */
    TransitionSearch,

    /**
     * ビジネスロジックではなくuiの状態.
     */
    UserActionWaiting;

    /**
     * Every constant shares this id, which is the enum's simple class name.
     */
    override val id: String
        get() = RetireCaptionMessageConfirmationBusinessLogicState::class.java.simpleName

    override val isBusinessLogic: Boolean get() {
        // Only None and UserActionWaiting count as non-business-logic states.
        return this != None && this != UserActionWaiting
    }
}
