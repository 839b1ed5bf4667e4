/*
 * Lists what the fragment should render or do next, and the fragment maps every value except None
 * to a handler; all constants share one id, the enum's simple name.
 */
package com.bellavia.android.matching.ui.retired.retireReason

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

enum class RetireReasonScreenState : FragmentScreenState {
  None,
  Initial,

  /**
   * 退会手続きへ移行するボタンの有効状態を変更する
   */
  ChangeProceedProcedureButtonEnabled,

  /**
   * [com.bellavia.android.matching.ui.retired.retireHappyReport.RetireHappyReportFragment]へ遷移する
   */
  TransitionRetireHappyReport,

  /**
   * 課金状況画面へ遷移する
   */
  TransitionPurchaseStatus;

  override val id: String
    get() = RetireReasonScreenState::class.java.simpleName
}
