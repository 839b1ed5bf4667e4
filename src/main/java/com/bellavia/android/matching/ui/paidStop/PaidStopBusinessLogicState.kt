/*
 * Lists the business-logic steps of the paid-stop screen, from requesting the purchase status and
 * the customer portal URL to going back. Every constant shares one id, the enum's simple class
 * name.
 */
package com.bellavia.android.matching.ui.paidStop

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

enum class PaidStopBusinessLogicState : BusinessLogicState {

    None,
    BackScreen, // 画面破棄
    Initial, // 初期化処理
    RequestPurchaseStatus, // 課金状態取得リクエスト
    PurchaseStatusSuccess, // 課金状態取得成功
    RequestCreditStartCustomerPortal, // クレジット会社決済停止URL取得リクエスト
    CreditStartCustomerPortalSuccess, // クレジット会社決済停止URL取得成功
    DisplayInquiryPaidAutoUpdating, //　課金自動更新に関するお問い合わせ
    UserActionWaiting, // ユーザーアクション待ち
    ;

    /**
     * ビジネスロジックかどうか
     */
    override val isBusinessLogic: Boolean get() {
        // Only None and UserActionWaiting count as idle; for example, RequestPurchaseStatus yields
        // true.
        return this != None && this != UserActionWaiting
    }

    /**
     * id
     */
    override val id: String
        get() = PaidStopBusinessLogicState::class.java.simpleName
}
