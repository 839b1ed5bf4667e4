/*
 * Holds the chosen retire reason, which is empty until one is picked, and the proceed-button
 * enabled flag.
 */
package com.bellavia.android.matching.ui.retired.retireReason

import com.bellavia.android.matching.ui.base1_2.Data

data class RetireReasonData(
  val retireReason: String = "",
  /**
   * 退会手続きへ移行するボタンが有効にするかのフラグ
   */
  val processButtonIsEnabled: Boolean = false
) : Data
