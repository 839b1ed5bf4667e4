/*
 * Lists the user and lifecycle events that the retire-reason fragment passes to its view model
 * through onAction.
 */
package com.bellavia.android.matching.ui.retired.retireReason

import com.bellavia.android.matching.ui.base1_2.Action

enum class RetireReasonAction : Action {
  /**
   * 戻るボタンを押した時
   */
  OnTappedBack,
  Initial,

  /**
   * 退会理由選択時
   */
  ChangeRetireReason,

  /**
   * 退会手続きボタンを押した時
   */
  OnTappedProceedProcedureButton,

  /**
   * 課金状況確認ボタンを押した時
   */
  OnTappedShowPurchaseStatus
}
