/*
 * Enumerates the purchase-charge screen states that are passed around as FragmentScreenState
 * values, covering displays, dialogs, transitions and showing or hiding the indicator.
 */
package com.bellavia.android.matching.ui.purchaseCharge

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

enum class PurchaseChargeScreenState: FragmentScreenState {
    None,
    OnDisplayPurchaseChargeMember,
    OnDisplayPurchaseCharge,
    OnDisplayPurchaseChargeWithCampaign,
    ShowIdentityVerificationDialog,
    OnDisplayHowToPurchaseCharge,
    OnDisplayRewardBanner,
    TransitionToLottery,
    OnDisplayPlanComparison,
    OnDisplayUserPolicy,
    OnTappedSpecifiedCommercial,
    OnTappedHowToExpirationCharge,
    TransitionToAccountStatus,
    ShowApiErrorDialog,
    ShowAlreadyOwnDialog,
    ShowPurchaseFailedErrorDialog,
    ShowNeedConsumeDialogWithFailure,
    ShowNeedConsumeDialogWithOutOfSync,
    ShowRejectPurchaseErrorDialog,
    ShowPurchaseCompleteDialog,
    ShowErrorDialog,
    DisplayRestoreDialog,
    ExecuteGooglePlay,
    DisplayIndicator,
    HideIndicator;

    /**
     * Every constant reports the same id, the simple class name PurchaseChargeScreenState, so id
     * identifies the enum type rather than the individual state.
     */
    override val id: String
        get() = PurchaseChargeScreenState::class.java.simpleName
}
