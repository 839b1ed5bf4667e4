/*
 * Lists the user taps and lifecycle events that the purchase premium screen sends to its view
 * model through onAction.
 */
package com.bellavia.android.matching.ui.purchasePremium

import com.bellavia.android.matching.ui.base1_2.Action

enum class PurchasePremiumAction: Action {
    OnTappedBack,
    Initial,
    OnTappedApplyPremiumPack,
    OnTappedPlanCompare,
    OnTappedTermsOfUse,
    OnTappedSpecifiedCommercial,
    OnTappedExpirationDate,
    OnTappedButtonComplete , // 購入完了
    OnTappedButtonNeedConsume, // 購入復元
    OnTappedLotteryBanner,
    Finish,
}
