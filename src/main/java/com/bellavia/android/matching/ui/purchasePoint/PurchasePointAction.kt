/*
 * Lists the events that the point purchase screen sends to its view model through onAction. The
 * activity sends OnTappedBack from both the up button and the system back key.
 */
package com.bellavia.android.matching.ui.purchasePoint

import com.bellavia.android.matching.ui.base1_2.Action

enum class PurchasePointAction : Action {
    OnTappedBack,
    Initial,
    InitialIncreaseCampaign,
    InitialFirstPurchase,
    InitialPremiumMember,
    DisplayBanner,
    DisplayCanDoWithPoints,
    FirstPurchaseNote,
    IncreaseCampaignNote,
    OnTappedPointPurchase,
    OnTappedBanner,
    OnTappedOmiaiPointTerms,
    OnTappedFundSettlement,
    OnTappedPointHistory,
    RefreshAndTransitionToPurchaseStatus,
    OnTappedLotteryBanner,
    Finish
}
