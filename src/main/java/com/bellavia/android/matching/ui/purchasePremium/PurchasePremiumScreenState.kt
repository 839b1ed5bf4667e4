/*
 * Lists what the fragment can be told to show. This covers the indicator, the various error,
 * consume and restore dialogs, showing or hiding the purchase button, the lottery banner, and
 * moves to the related screens.
 */
package com.bellavia.android.matching.ui.purchasePremium

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

enum class PurchasePremiumScreenState : FragmentScreenState {
    None,
    DisplayIndicator,
    HideIndicator,
    ExecuteGooglePlay,           // 購入・消費フロー 継続
    DisplayErrorDialog,
    DisplayPremiumProvided,
    DisplayPremiumNotProvided,

    HidePurchasePremiumButton,
    DisplayPurchasePremiumButton,
    DisplayErrorDialogAndHidePurchasePremiumButton,
    DisplayAlreadyOwnErrorDialog,
    DisplayPurchaseFailedErrorDialog,
    DisplayRejectPurchaseErrorDialog,
    DisplayNeedConsumeDialogWithFailure,
    DisplayNeedConsumeDialogWithOutOfSync,  // omiaiとGoogleでずれがある状態から消費しようとした時
    DisplayPurchaseCompleteDialog,
    DisplayRestoreDialog,

    TransitionToAccountStatus,

    TransitionToPlanCompare,
    TransitionToTermsOfUse,
    TransitionToSpecifiedCommercial,
    TransitionToExpirationDate,

    DisplayLotteryBanner,
    TransitionToLottery;

    /**
     * Every constant returns the same class simple name, so id names the enum type rather than the
     * individual state.
     */
    override val id: String
        get() = PurchasePremiumScreenState::class.java.simpleName
}
