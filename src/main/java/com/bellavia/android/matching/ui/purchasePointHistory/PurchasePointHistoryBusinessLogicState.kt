/*
 * Steps of the point history logic: computing remaining points, requesting the history and
 * leaving.
 */
package com.bellavia.android.matching.ui.purchasePointHistory

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

enum class PurchasePointHistoryBusinessLogicState : BusinessLogicState {
    None,
    UserActionWaiting,
    Initial, // 初期化処理
    CalculateRemainingPoints, // 残りポイント計算
    GetHistoryPoint, // ポイント履歴取得リクエスト
    SuccessGetHistoryPoint, // ポイント履歴取得成功
    FailureGetHistoryPoint, // ポイント履歴取得失敗
    OnTappedBack, // 戻る
    ;

    override val id: String
        get() = PurchasePointHistoryBusinessLogicState::class.java.simpleName

    /**
     * None and UserActionWaiting are the only idle values; the others count as logic work.
     */
    override val isBusinessLogic: Boolean
        get() = this != None && this != UserActionWaiting
}
