/*
 * Enumerates the steps of the point purchase flow. They run from Google Play setup and connection,
 * through consuming leftover in-app purchases and fetching products, to purchasing, logging and
 * the result dialogs.
 */
package com.bellavia.android.matching.ui.purchasePoint

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

enum class PurchasePointBusinessLogicState : BusinessLogicState {
    NONE,
    UserActionWaiting,
    SetupGooglePlay,
    ConnectToGooglePlay,
    CheckAndConsumeInappPurchases,
    ConsumeAndGetPurchaseProducts,
    GetPurchaseProducts,
    FetchProductListFromGooglePlay,
    Initial,
    DisplayCanDoWithPoints,
    DisplayBanner,
    InitialIncreaseCampaign,
    IncreaseCampaignNote,
    InitialFirstPurchase,
    FirstPurchaseNote,
    InitialPremiumMember,
    OnTappedBack,
    OnTappedBanner,
    BannerProcessSuccess,
    OnTappedOmiaiPointTerms,
    OnTappedFundSettlement,
    OnTappedPointHistory,
    DisconnectToGooglePlay,
    OnStartPurchasePoint,
    CheckConsumeAndPurchase,
    RequestPurchaseOmiaiApi,
    Purchased,
    SuccessPurchaseOmiai,
    FailurePurchaseOmiai,
    RequestLogPurchaseOmiai,
    FinalCheckAndConsumeInappPurchases,
    ConsumeAndPurchaseFinish,
    RefreshAndTransitionToPurchaseStatus,
    TransitionToPurchaseStatus,
    ShowNeedConsumeDialog,
    ShowAlreadyOwnDialog,
    ShowApiErrorDialog,
    ShowPurchaseCompleteDialog,
    ShowPurchaseFailedDialog;

    /**
     * Every constant returns the same value, so id identifies the enum type rather than the
     * individual state.
     */
    override val id: String
        get() = PurchasePointBusinessLogicState::class.java.simpleName
    /**
     * Only NONE and UserActionWaiting return false. For example, Purchased and ShowApiErrorDialog
     * both return true.
     */
    override val isBusinessLogic: Boolean
        get() = (this != NONE) && (this != UserActionWaiting)
}
