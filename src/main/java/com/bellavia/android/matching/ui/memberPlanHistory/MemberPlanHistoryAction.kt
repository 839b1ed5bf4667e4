/*
 * User actions the member plan history view model receives through onAction.
 */
package com.bellavia.android.matching.ui.memberPlanHistory

import com.bellavia.android.matching.ui.base1_2.Action

enum class MemberPlanHistoryAction : Action {
    /**
     * 戻る
     */
    OnTappedBack,
    /**
     * 初期化リクエスト
     */
    Initial,
}
