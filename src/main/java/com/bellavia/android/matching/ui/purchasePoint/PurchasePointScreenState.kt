/*
 * Lists each state the purchase-point screen can be put in, from initial variants through store
 * purchase, notes, dialogs and the loading indicator.
 */
package com.bellavia.android.matching.ui.purchasePoint

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

enum class PurchasePointScreenState : FragmentScreenState {
    NONE,
    Initial,
    InitialIncreaseCampaign,
    InitialFirstPurchase,
    InitialPremiumMember,

    ExecuteGooglePlay,

    DisplayBanner,
    DisplayCanDoWithPoints,

    FirstPurchaseNote,
    IncreaseCampaignNote,
    OnTappedOmiaiPointTerms,
    OnTappedFundSettlement,
    OnTappedPointHistory,

    TransitionToLottery,

    ShowNeedConsumeDialog,
    ShowApiErrorDialog,
    ShowPurchaseFailedDialog,
    ShowAlreadyOwnDialog,
    ShowPurchaseCompleteDialog,
    DisplayRestoreDialog,
    TransitionToPurchaseStatus,

    BannerProcessSuccess,

    DisplayIndicator,
    HideIndicator;

    /**
     * Every constant returns the same id, the enum's simple class name, so the id names the screen
     * rather than the individual state.
     */
    override val id: String
        get() = PurchasePointScreenState::class.java.simpleName
}
