package com.bellavia.android.matching.ui.purchaseCharge

import com.bellavia.android.matching.ui.base1_2.Action

/**
 * User actions for the paid membership screen, passed to the view model.
 */
enum class PurchaseChargeAction : Action {
    Initial, // 初期化処理
    OnTappedBack, // 戻るボタンを押したとき
    OnTappedPurchasePurchaseCharge, // 有料会員プランを押したとき
    OnTappedHowToPurchaseCharge, // 購入方法を押したとき
    OnTappedRewardAdvertisingBanner, // 広告バナーを押したとき
    OnTappedLotteryBanner, // 抽選バナーを押したとき
    OnTappedPlanComparison, // プラン比較を押したとき
    OnTappedUserPolicy, // 利用規約を押したとき
    OnTappedSpecifiedCommercial, // 特定商取引法に基づく表記を押したとき
    OnTappedHowToExpirationCharge, // 有効期限についてを押したとき
    OnTappedButtonNeedConsume, // 未反映ダイアログのボタンを押したとき
    OnTappedButtonComplete, // 購入完了ダイアログのボタンを押したとき
    Finish, // 画面終了
    ;
}
