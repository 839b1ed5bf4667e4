/*
 * Names the logic steps the view model can be in for this screen, and every constant reports the
 * same id, the enum's simple class name.
 */
package com.bellavia.android.matching.ui.retired.retireReason

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

enum class RetireReasonBusinessLogicState : BusinessLogicState {

  None,

  /**
   * 戻るボタンを押した時
   */
  BackScreen,

  Initial,

  /**
   * 退会理由選択時
   */
  ChangeRetireReason,

  /**
   * [com.bellavia.android.matching.ui.retired.retireHappyReport.RetireHappyReportFragment]へ遷移する
   */
  TransitionRetireHappyReport,

  /**
   * 課金状況確認画面(PurchaseStatusActivity)への遷移
   */
  TransitionPurchaseStatus,

  /**
   * ユーザーの操作を待っている
   */
  UserActionWaiting;

  override val id: String
    get() = RetireReasonBusinessLogicState::class.java.simpleName

  /**
   * True for every step except None and UserActionWaiting, which are the two idle states.
   */
  override val isBusinessLogic: Boolean
    get() = this != None && this != UserActionWaiting

}
