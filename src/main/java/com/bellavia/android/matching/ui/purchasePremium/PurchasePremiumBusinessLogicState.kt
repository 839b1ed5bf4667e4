/*
 * Lists the steps of the purchase flow that the view model moves through: loading the premium
 * status and plan lists, connecting to Google Play, purchasing there and recording the purchase on
 * the server, refreshing the account, and disconnecting. The two resting states are the only ones
 * not counted as business logic.
 */
package com.bellavia.android.matching.ui.purchasePremium

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

enum class PurchasePremiumBusinessLogicState : BusinessLogicState {
    None,
    UserActionWaiting,
    BackScreen,
    TransitionToPlanCompare,
    TransitionToTermsOfUse,
    TransitionToSpecifiedCommercial,
    TransitionToExpirationDate,
    RequestPremiumStatus,
    SuccessRequestPremiumStatus,
    FailureRequestPremiumStatus,
    CheckPremiumStatus,
    RequestPremiumSelect,               // プラン一覧取得
    SuccessRequestPremiumSelect,        // プラン一覧取得成功
    FailureRequestPremiumSelect,        // プラン一覧取得失敗
    RequestPurchaseProducts,
    RequestPurchaseProductsForLotteryBanner, // ロトガチャ用を取得する
    SuccessRequestPurchaseProducts,
    FailureRequestPurchaseProducts,
    GoogleSetup,
    GoogleConnect,
    SuccessGoogleConnect,
    FailureGoogleConnect,

    FetchProductListFromGooglePlay,              // GooglePlayにリストをリクエストする
    SuccessFetchProductListFromGooglePlay,       // 取得成功
    FailureFetchProductListFromGooglePlay,
    CheckCanPurchasePremium,                // premiumが購入可能か確認（未購入 or 未消費）
    RequestPurchaseGoogle,                  // 購入手続きに入る
    SuccessPurchaseGoogle,                  // 購入手続き成功
    RequestPurchaseOmiai,
    SuccessPurchaseOmiai,
    FailurePurchaseOmiai,
    RequestLogPurchaseOmiai,
    RequestRefreshAccountEntity,

    TransitionToAccountStatus,
    DisconnectToGooglePlay;

    /**
     * Only None and UserActionWaiting return false. Every other constant, such as GoogleConnect or
     * RequestPurchaseOmiai, counts as business logic.
     */
    override val isBusinessLogic: Boolean get() {
        return this != None && this != UserActionWaiting
    }

    /**
     * Every constant returns the same class simple name, so id identifies the enum type rather
     * than the individual step.
     */
    override val id: String
        get() = PurchasePremiumBusinessLogicState::class.java.simpleName
}
