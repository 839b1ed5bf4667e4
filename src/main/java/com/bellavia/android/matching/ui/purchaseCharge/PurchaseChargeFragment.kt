/*
 * Shows the paid-plan purchase screen and turns the user's taps into actions for the view model.
 * The screen changes when a screen state arrives with an optional Data payload: receiverMap names
 * the handler for each state, and the handler fills, shows or hides views, opens another screen or
 * shows a dialog. initialize attaches every click listener and then sends Initial. The pack
 * buttons pass product IDs through view tags: the display handlers store each ID under the
 * button's own view id, and the click listeners read it back. So a pack button sends a real
 * product ID only after a display state has run.
 */
package com.bellavia.android.matching.ui.purchaseCharge

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ScrollView
import com.bellavia.android.matching.activity.mypage.PurchaseStatusActivity
import com.bellavia.android.matching.activity.web.OtherWebActivity
import com.bellavia.android.matching.databinding.FragmentPurchaseChargeBinding
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.dialog.KtApiErrorDialogFragment
import com.bellavia.android.matching.dialog.RestoreDialogFragment
import com.bellavia.android.matching.fragment.web.WebViewBaseFragment
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.helpPage.HelpPageActivity
import com.bellavia.android.matching.ui.identityVerification.IdentityVerificationActivity
import com.bellavia.android.matching.ui.planCompare.PlanCompareActivity
import com.bellavia.android.matching.util.ActivityTransitionUtils
import com.bellavia.android.matching.util.RewardUtils
import com.bellavia.spmodel.entity.purchase.SubscriptionsEntity
import com.omiai_jp.R

/**
 * Implements RestoreDialogFragment.OnClickListener, and onRestoreDialogClick answers it. The
 * restore dialog itself is shown through dialogController.
 */
class PurchaseChargeFragment :
    BaseFragment<PurchaseChargeViewModel, FragmentPurchaseChargeBinding>(
        PurchaseChargeViewModel::class.java
    ),
    RestoreDialogFragment.OnClickListener {

    /**
     * Takes the id of whichever PurchaseChargeScreenState constant is declared first, so
     * reordering that enum changes this value.
     */
    override val propertyId = PurchaseChargeScreenState.values().first().id
    override val layoutResource: Int = R.layout.fragment_purchase_charge
    /**
     * Every handler takes Data?, and the ones that need a payload cast it to PurchaseChargeData
     * themselves. A state left out of this map has no handler in this fragment. Several states can
     * point at structurally identical handlers that differ only in the dialog text they show.
     */
    override val receiverMap: Map<FragmentScreenState, (data: Data?) -> Unit> = mapOf(
        PurchaseChargeScreenState.OnDisplayPurchaseChargeMember to ::onDisplayPurchaseChargeMember,
        PurchaseChargeScreenState.OnDisplayPurchaseCharge to ::onDisplayPurchaseCharge,
        PurchaseChargeScreenState.OnDisplayPurchaseChargeWithCampaign to ::onDisplayPurchaseChargeWithCampaign,
        PurchaseChargeScreenState.OnDisplayHowToPurchaseCharge to ::onDisplayHowToPurchaseCharge,
        PurchaseChargeScreenState.OnDisplayRewardBanner to ::onDisplayRewardBanner,
        PurchaseChargeScreenState.TransitionToLottery to ::transitionToLottery,
        PurchaseChargeScreenState.OnDisplayPlanComparison to ::onDisplayPlanComparison,
        PurchaseChargeScreenState.OnDisplayUserPolicy to ::onDisplayUserPolicy,
        PurchaseChargeScreenState.OnTappedSpecifiedCommercial to ::onTappedSpecifiedCommercial,
        PurchaseChargeScreenState.OnTappedHowToExpirationCharge to ::onTappedHowToExpirationCharge,
        PurchaseChargeScreenState.TransitionToAccountStatus to ::onTransitionToAccountStatus,
        PurchaseChargeScreenState.ShowErrorDialog to ::showErrorDialog,
        PurchaseChargeScreenState.ShowApiErrorDialog to ::showApiErrorDialog,
        PurchaseChargeScreenState.ShowIdentityVerificationDialog to ::showIdentityVerificationDialog,
        PurchaseChargeScreenState.ShowAlreadyOwnDialog to ::showAlreadyOwnDialog,
        PurchaseChargeScreenState.ShowPurchaseFailedErrorDialog to ::showPurchaseFailedErrorDialog,
        PurchaseChargeScreenState.ShowNeedConsumeDialogWithFailure to ::showNeedConsumeDialogWithFailure,
        PurchaseChargeScreenState.ShowNeedConsumeDialogWithOutOfSync to ::showNeedConsumeDialogWithOutOfSync,
        PurchaseChargeScreenState.ShowRejectPurchaseErrorDialog to ::showRejectPurchaseErrorDialog,
        PurchaseChargeScreenState.ShowPurchaseCompleteDialog to ::showPurchaseCompleteDialog,
        PurchaseChargeScreenState.DisplayRestoreDialog to ::displayRestoreDialog,
        PurchaseChargeScreenState.DisplayIndicator to ::displayIndicator,
        PurchaseChargeScreenState.HideIndicator to ::hideIndicator
    )

    // 期間別ボタンの順番
    private enum class ButtonPosition(val index: Int) {
        // The index is the entry's position in the subscription list when there is no 1-week pack.
        // With a 1-week pack at position 0, each index shifts by one: for a 5-entry list, MONTH6
        // reads entry 2 and MONTH1 reads entry 4.
        MONTH12(0),
        MONTH6(1),
        MONTH3(2),
        MONTH1(3)
    }

    /**
     * Hands the view model to the layout's data-binding expressions.
     */
    override fun bindViewModel(viewModel: PurchaseChargeViewModel) {
        binding.viewModel = viewModel
    }

    override fun updateBinding(property: Property) {
        // Hard cast: any Property that is not a PurchaseChargeProperty throws ClassCastException
        // here.
        binding.screenState = (property as PurchaseChargeProperty).fragmentScreenState
    }

    /**
     * Every listener is attached before Initial is sent on the last line. The pack listeners only
     * read tags and never touch the subscription list directly.
     */
    override fun initialize() {
        // 1週間パック
        binding.purchaseCharge1week.setOnClickListener {
            // Reads the tag keyed by this button's own id, which the display handlers set. If no
            // tag was ever set, getTag returns null, and Kotlin's toString on null gives the text
            // "null", which is then sent as the product ID.
            val data = PurchaseChargeData(
                chooseProductId = binding.purchaseCharge1week.getTag(binding.purchaseCharge1week.id)
                    .toString()
            )
            onAction(PurchaseChargeAction.OnTappedPurchasePurchaseCharge, data)
        }

        // 12ヶ月パック
        binding.purchaseCharge12month.setOnClickListener {
            // The 12-month tag comes from list entry 0 without a 1-week pack and entry 1 with one.
            val data = PurchaseChargeData(
                chooseProductId = binding.purchaseCharge12month.getTag(binding.purchaseCharge12month.id)
                    .toString()
            )
            onAction(PurchaseChargeAction.OnTappedPurchasePurchaseCharge, data)
        }

        // 6ヶ月パック
        binding.purchaseCharge6month.setOnClickListener {
            // The 6-month tag comes from entry 1, or entry 2 when a 1-week pack is present.
            val data = PurchaseChargeData(
                chooseProductId = binding.purchaseCharge6month.getTag(binding.purchaseCharge6month.id)
                    .toString()
            )
            onAction(PurchaseChargeAction.OnTappedPurchasePurchaseCharge, data)
        }

        // 3ヶ月パック
        binding.purchaseCharge3month.setOnClickListener {
            // The 3-month tag comes from entry 2, or entry 3 when a 1-week pack is present.
            val data = PurchaseChargeData(
                chooseProductId = binding.purchaseCharge3month.getTag(binding.purchaseCharge3month.id)
                    .toString()
            )
            onAction(PurchaseChargeAction.OnTappedPurchasePurchaseCharge, data)
        }

        // 1ヶ月パック
        binding.purchaseCharge1month.setOnClickListener {
            // The 1-month tag comes from entry 3, or entry 4 when a 1-week pack is present.
            val data = PurchaseChargeData(
                chooseProductId = binding.purchaseCharge1month.getTag(binding.purchaseCharge1month.id)
                    .toString()
            )
            onAction(PurchaseChargeAction.OnTappedPurchasePurchaseCharge, data)
        }

        // ヘッダーチェックボックス
        binding.purchaseChargeDescription.setOnClickListener {
            // Sends no payload; only the action itself matters.
            onAction(PurchaseChargeAction.OnTappedHowToPurchaseCharge)
        }

        // 広告バナー
        binding.purchaseChargeTopBanner.setOnClickListener {
            // Starts from a default PurchaseChargeData and sets only rewardSceneType. The top
            // banner sends PURCHASE_ABOVE's scene type and the bottom banner sends
            // PURCHASE_UNDER's, so the two banners can be told apart downstream.
            val data = PurchaseChargeData()
                .copy(
                    rewardSceneType = RewardUtils.RewardConductor.PURCHASE_ABOVE.sceneType
                )
            onAction(PurchaseChargeAction.OnTappedRewardAdvertisingBanner, data)
        }

        // 広告バナー
        binding.purchaseChargeBottomBanner.setOnClickListener {
            val data = PurchaseChargeData()
                .copy(
                    rewardSceneType = RewardUtils.RewardConductor.PURCHASE_UNDER.sceneType
                )
            onAction(PurchaseChargeAction.OnTappedRewardAdvertisingBanner, data)
        }

        // プランを比較
        binding.purchaseChargeStatusCompare.setOnClickListener {
            onAction(PurchaseChargeAction.OnTappedPlanComparison)
        }

        // ご利用規約
        binding.purchaseChargeTerms.setOnClickListener {
            onAction(PurchaseChargeAction.OnTappedUserPolicy)
        }

        // 特定商取引法に基づく表記
        binding.purchaseChargeSpecifiedCommercial.setOnClickListener {
            onAction(PurchaseChargeAction.OnTappedSpecifiedCommercial)
        }

        // 有料会員の有効期限の確認方法をお探しの方
        binding.purchaseChargeExpiration.setOnClickListener {
            onAction(PurchaseChargeAction.OnTappedHowToExpirationCharge)
        }

        // Sent once, after all listeners exist.
        onAction(PurchaseChargeAction.Initial)
    }

    /**
     * Opens the purchase status screen with the right-slide transition, then finishes the host
     * activity. Because it is finished, pressing back from the status screen does not return here.
     */
    override fun onRestoreDialogClick() {
        val intent = Intent(activity, PurchaseStatusActivity::class.java)
        startActivity(intent)
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
        activity?.finish()
    }

    override fun onDestroy() {
        // The Finish action goes to the view model before the base class runs its own teardown.
        viewModel.onAction(PurchaseChargeAction.Finish)
        super.onDestroy()
    }

    /**
     * Hides the five pack buttons and ignores the payload. No other view's visibility changes, and
     * no tags are written.
     */
    private fun onDisplayPurchaseChargeMember(data: Data?) {
        binding.purchaseCharge1week.visibility = View.GONE
        binding.purchaseCharge12month.visibility = View.GONE
        binding.purchaseCharge6month.visibility = View.GONE
        binding.purchaseCharge3month.visibility = View.GONE
        binding.purchaseCharge1month.visibility = View.GONE
    }

    /**
     * Fills the regular (non-campaign) layout. Every read is a safe call, so a null payload or
     * entity leaves the images and tags unset but still shows the pack buttons. Each get(i) still
     * needs the list to hold that index: the 4-pack branch reads entries 0 to 3, and a shorter
     * list throws IndexOutOfBoundsException. Banners and tags follow the same branch choice from
     * has1WeekItem, so each button's image and product ID come from the same entry.
     */
    private fun onDisplayPurchaseCharge(data: Data?) {
        val purchaseChargeData = data as? PurchaseChargeData
        val subscription = purchaseChargeData?.subscriptionsEntity
        val lottery = subscription?.subscriptionLottery

        // 漫画素材の掲載順を入れ替える
        // has1WeekItem返却値：1週間パックの有無
        if (has1WeekItem(subscription)) {
            // 1週間パックあり
            binding.purchaseCharge1week.loadWithoutCache(subscription?.subscription?.get(0)?.banner)
            // Example: with 5 entries, the 12-month button uses entry 0 + 1 = 1, because entry 0
            // belongs to the 1-week button.
            binding.purchaseCharge12month.loadWithoutCache(subscription?.subscription?.get(ButtonPosition.MONTH12.index + 1)?.banner)
            binding.purchaseCharge6month.loadWithoutCache(subscription?.subscription?.get(ButtonPosition.MONTH6.index + 1)?.banner)
            binding.purchaseCharge3month.loadWithoutCache(subscription?.subscription?.get(ButtonPosition.MONTH3.index + 1)?.banner)
            binding.purchaseCharge1month.loadWithoutCache(subscription?.subscription?.get(ButtonPosition.MONTH1.index + 1)?.banner)
        } else {
            // 1週間パックなし
            binding.purchaseCharge12month.loadWithoutCache(subscription?.subscription?.get(ButtonPosition.MONTH12.index)?.banner)
            // With no 1-week pack, the ButtonPosition indexes are used as they are: 12 months
            // reads 0 and 1 month reads 3. A list of 6 or more also lands here.
            binding.purchaseCharge6month.loadWithoutCache(subscription?.subscription?.get(ButtonPosition.MONTH6.index)?.banner)
            binding.purchaseCharge3month.loadWithoutCache(subscription?.subscription?.get(ButtonPosition.MONTH3.index)?.banner)
            binding.purchaseCharge1month.loadWithoutCache(subscription?.subscription?.get(ButtonPosition.MONTH1.index)?.banner)
        }
        // 商品IDのタグを制御
        if (has1WeekItem(subscription)) {
            // 1週間パックあり
            binding.purchaseCharge1week.setTag(
                binding.purchaseCharge1week.id,
                subscription?.subscription?.get(0)?.productId
            )
            // Tags are keyed by each button's own id, the same key the listeners in initialize
            // read with getTag.
            binding.purchaseCharge12month.setTag(
                binding.purchaseCharge12month.id,
                subscription?.subscription?.get(ButtonPosition.MONTH12.index + 1)?.productId
            )
            binding.purchaseCharge6month.setTag(
                binding.purchaseCharge6month.id,
                subscription?.subscription?.get(ButtonPosition.MONTH6.index + 1)?.productId
            )
            binding.purchaseCharge3month.setTag(
                binding.purchaseCharge3month.id,
                subscription?.subscription?.get(ButtonPosition.MONTH3.index + 1)?.productId
            )
            binding.purchaseCharge1month.setTag(
                binding.purchaseCharge1month.id,
                subscription?.subscription?.get(ButtonPosition.MONTH1.index + 1)?.productId
            )
        } else {
            // 1週間パックなし
            binding.purchaseCharge12month.setTag(
                binding.purchaseCharge12month.id,
                subscription?.subscription?.get(ButtonPosition.MONTH12.index)?.productId
            )
            // The 1-week button gets no tag in this branch. It is hidden further down, so its
            // listener cannot be reached.
            binding.purchaseCharge6month.setTag(
                binding.purchaseCharge6month.id,
                subscription?.subscription?.get(ButtonPosition.MONTH6.index)?.productId
            )
            binding.purchaseCharge3month.setTag(
                binding.purchaseCharge3month.id,
                subscription?.subscription?.get(ButtonPosition.MONTH3.index)?.productId
            )
            binding.purchaseCharge1month.setTag(
                binding.purchaseCharge1month.id,
                subscription?.subscription?.get(ButtonPosition.MONTH1.index)?.productId
            )
        }
        // 広告バナー表示
        if (purchaseChargeData?.bannerPosition == RewardUtils.BannerPosition.ABOVE.value) {
            // Only the ABOVE and UNDER values turn a banner on. Any other value, or a null
            // payload, leaves both banners as they were, because nothing here sets them to GONE.
            binding.purchaseChargeTopBanner.visibility = View.VISIBLE
        } else if (purchaseChargeData?.bannerPosition == RewardUtils.BannerPosition.UNDER.value) {
            binding.purchaseChargeBottomBanner.visibility = View.VISIBLE
        }
        // ヘッダー漫画
        if (subscription?.subscriptionBanner.orEmpty()
                .isNotEmpty()
        ) {
            // orEmpty maps null to an empty string, so a null URL and an empty URL both skip the
            // load. The header is still made visible further down either way.
            binding.purchaseChargeHeader.loadWithoutCache(subscription?.subscriptionBanner)
        }
        // メリット画像
        if (subscription?.meritImage.orEmpty()
                .isNotEmpty()
        ) {
            // Same null-or-empty guard for the merit image.
            binding.purchaseChargeMeritImage.loadWithoutCache(subscription?.meritImage)
        }
        // LOTTERY
        if (lottery?.image.orEmpty()
                .isNotEmpty()
        ) {
            // The lottery banner is shown only when an image URL exists. Its listener sends the
            // whole payload, and transitionToLottery later reads the lottery path from it.
            binding.purchaseChargeBottomLotteryBanner.loadWithoutCache(lottery?.image)
            binding.purchaseChargeBottomLotteryBanner.visibility = View.VISIBLE
            binding.purchaseChargeBottomLotteryBanner.setOnClickListener {
                onAction(PurchaseChargeAction.OnTappedLotteryBanner, purchaseChargeData)
            }
        }

        // 1週間パック
        // has1WeekItem返却値：1週間パックの有無
        binding.purchaseCharge1week.visibility =
            if (has1WeekItem(subscription)) View.VISIBLE else View.GONE
        // 12ヶ月パック
        binding.purchaseCharge12month.visibility = View.VISIBLE
        // 6ヶ月パック
        binding.purchaseCharge6month.visibility = View.VISIBLE
        // 3ヶ月パック
        binding.purchaseCharge3month.visibility = View.VISIBLE
        // 1ヶ月パック
        binding.purchaseCharge1month.visibility = View.VISIBLE
        // ヘッダー漫画素材
        binding.purchaseChargeHeader.visibility = View.VISIBLE
        // ヘッダーチェックボックス
        binding.purchaseChargeDescription.visibility = View.VISIBLE
        // プランを比較
        binding.purchaseChargeStatusCompare.visibility = View.VISIBLE
        // 表題 ご利用時の注意事項
        binding.purchaseChargeNoteTitle.visibility = View.VISIBLE
        // 本文(1)(文頭)
        binding.purchaseChargeNoteFirstPoint.visibility = View.VISIBLE
        // 本文(1)(本文内)
        binding.purchaseChargeNoteFirst.visibility = View.VISIBLE
        // 本文(2)(文頭)
        binding.purchaseChargeNoteSecondPoint.visibility = View.VISIBLE
        // 本文(2)(本文内)
        binding.purchaseChargeNoteSecond.visibility = View.VISIBLE
        // 本文(3)(文頭)
        binding.purchaseChargeNoteThirdPoint.visibility = View.VISIBLE
        // 本文(3)(本文内)
        binding.purchaseChargeNoteThird.visibility = View.VISIBLE
        // 本文(4)(文頭)
        binding.purchaseChargeNoteFourthPoint.visibility = View.VISIBLE
        // 本文(4)(本文内)
        binding.purchaseChargeNoteFourth.visibility = View.VISIBLE
        // 本文(5)(文頭)
        binding.purchaseChargeNoteFifthPoint.visibility = View.VISIBLE
        // 本文(5)(本文内)
        binding.purchaseChargeNoteFifth.visibility = View.VISIBLE
        // ご利用規約
        binding.purchaseChargeTerms.visibility = View.VISIBLE
        // 特定商取引法に基づく表記
        binding.purchaseChargeSpecifiedCommercial.visibility = View.VISIBLE
        // 有料会員の有効期限の確認方法をお探しの方
        binding.purchaseChargeExpiration.visibility = View.VISIBLE
    }

    /**
     * Fills the campaign layout. Unlike the regular handler, it returns early, changing nothing,
     * when the payload is not PurchaseChargeData or has no subscriptions entity. Here the 1-week
     * button is always hidden, and entries 0 to 3 are always used whatever the list size, so a
     * 5-entry list shows its first four entries.
     */
    private fun onDisplayPurchaseChargeWithCampaign(data: Data?) {
        val purchaseChargeData = data as? PurchaseChargeData ?: return
        val subscription = purchaseChargeData.subscriptionsEntity ?: return
        // Can be null; the lottery block below guards it with orEmpty.
        val lottery = subscription.subscriptionLottery
        // キャンペーン中は1週間パックを表示しない
        binding.purchaseCharge1week.visibility = View.GONE
        // 12ヶ月パック
        binding.purchaseCharge12month.loadWithoutCache(subscription.subscription?.get(ButtonPosition.MONTH12.index)?.banner)
        // 6ヶ月パック
        binding.purchaseCharge6month.loadWithoutCache(subscription.subscription?.get(ButtonPosition.MONTH6.index)?.banner)
        // 3ヶ月パック
        binding.purchaseCharge3month.loadWithoutCache(subscription.subscription?.get(ButtonPosition.MONTH3.index)?.banner)
        // 1ヶ月パック
        binding.purchaseCharge1month.loadWithoutCache(subscription.subscription?.get(ButtonPosition.MONTH1.index)?.banner)
        // 12ヶ月パック
        binding.purchaseCharge12month.setTag(
            binding.purchaseCharge12month.id,
            subscription.subscription?.get(ButtonPosition.MONTH12.index)?.productId
        )
        // 6ヶ月パック
        binding.purchaseCharge6month.setTag(
            binding.purchaseCharge6month.id,
            subscription.subscription?.get(ButtonPosition.MONTH6.index)?.productId
        )
        // 3ヶ月パック
        binding.purchaseCharge3month.setTag(
            binding.purchaseCharge3month.id,
            subscription.subscription?.get(ButtonPosition.MONTH3.index)?.productId
        )
        // 1ヶ月パック
        binding.purchaseCharge1month.setTag(
            binding.purchaseCharge1month.id,
            subscription.subscription?.get(ButtonPosition.MONTH1.index)?.productId
        )
        // 広告バナー表示
        if (purchaseChargeData.bannerPosition == RewardUtils.BannerPosition.ABOVE.value) {
            // Same ABOVE and UNDER rule as the regular layout; other values leave both banners
            // unchanged.
            binding.purchaseChargeTopBanner.visibility = View.VISIBLE
        } else if (purchaseChargeData.bannerPosition == RewardUtils.BannerPosition.UNDER.value) {
            binding.purchaseChargeBottomBanner.visibility = View.VISIBLE
        }
        // ヘッダー漫画
        if (subscription.subscriptionBanner.orEmpty()
                .isNotEmpty()
        ) {
            // The header image loads only for a non-empty URL.
            binding.purchaseChargeHeader.loadWithoutCache(subscription.subscriptionBanner)
        }
        // キャンペーン開始・終了日時がある場合、キャンペーン期間を表示する
        if (subscription.campaignStartDatetime.orEmpty()
                .isNotEmpty() && subscription.campaignEndDatetime.orEmpty()
                .isNotEmpty()
        ) {
            // Example: a start of A and an end of B give the text "A ~ B". When either one is null
            // or empty, the text view keeps its existing content, yet it is still made visible
            // below.
            val term = subscription.campaignStartDatetime.orEmpty() + " ~ " + subscription.campaignEndDatetime.orEmpty()
            binding.purchaseChargeContentCampaignTerm.text = term
        }

        if (subscription.annotationExplanation.orEmpty()
                .isNotEmpty()
        ) {
            // Set only when non-empty; otherwise the annotation view keeps its current text.
            binding.purchaseChargeContentCampaignAnnotation.text =
                subscription.annotationExplanation
        }

        if (subscription.recommendBanner.orEmpty()
                .isNotEmpty()
        ) {
            // Loaded only for a non-empty URL; the image view is made visible either way.
            binding.purchaseChargeRecommendBannerImage.loadWithoutCache(subscription.recommendBanner)
        }

        if (subscription.meritImage.orEmpty()
                .isNotEmpty()
        ) {
            // The merit image follows the same guard.
            binding.purchaseChargeMeritImage.loadWithoutCache(subscription.meritImage)
        }

        if (lottery?.image.orEmpty()
                .isNotEmpty()
        ) {
            // The lottery banner becomes visible, and its listener sends the payload that
            // transitionToLottery reads.
            binding.purchaseChargeBottomLotteryBanner.loadWithoutCache(lottery?.image)
            binding.purchaseChargeBottomLotteryBanner.visibility = View.VISIBLE
            binding.purchaseChargeBottomLotteryBanner.setOnClickListener {
                onAction(PurchaseChargeAction.OnTappedLotteryBanner, purchaseChargeData)
            }
        }
        // 12ヶ月パック
        binding.purchaseCharge12month.visibility = View.VISIBLE
        // 6ヶ月パック
        binding.purchaseCharge6month.visibility = View.VISIBLE
        // 3ヶ月パック
        binding.purchaseCharge3month.visibility = View.VISIBLE
        // 1ヶ月パック
        binding.purchaseCharge1month.visibility = View.VISIBLE
        // ヘッダー漫画素材
        binding.purchaseChargeHeader.visibility = View.VISIBLE
        // ヘッダーチェックボックス
        binding.purchaseChargeDescription.visibility = View.VISIBLE
        // プランを比較
        binding.purchaseChargeStatusCompare.visibility = View.VISIBLE
        // 表題 ご利用時の注意事項
        binding.purchaseChargeNoteTitle.visibility = View.VISIBLE
        // 本文(1)(文頭)
        binding.purchaseChargeNoteFirstPoint.visibility = View.VISIBLE
        // 本文(1)(本文内)
        binding.purchaseChargeNoteFirst.visibility = View.VISIBLE
        // 本文(2)(文頭)
        binding.purchaseChargeNoteSecondPoint.visibility = View.VISIBLE
        // 本文(2)(本文内)
        binding.purchaseChargeNoteSecond.visibility = View.VISIBLE
        // 本文(3)(文頭)
        binding.purchaseChargeNoteThirdPoint.visibility = View.VISIBLE
        // 本文(3)(本文内)
        binding.purchaseChargeNoteThird.visibility = View.VISIBLE
        // 本文(4)(文頭)
        binding.purchaseChargeNoteFourthPoint.visibility = View.VISIBLE
        // 本文(4)(本文内)
        binding.purchaseChargeNoteFourth.visibility = View.VISIBLE
        // 本文(5)(文頭)
        binding.purchaseChargeNoteFifthPoint.visibility = View.VISIBLE
        // 本文(5)(本文内)
        binding.purchaseChargeNoteFifth.visibility = View.VISIBLE
        // ご利用規約
        binding.purchaseChargeTerms.visibility = View.VISIBLE
        // 特定商取引法に基づく表記
        binding.purchaseChargeSpecifiedCommercial.visibility = View.VISIBLE
        // 有料会員の有効期限の確認方法をお探しの方
        binding.purchaseChargeExpiration.visibility = View.VISIBLE
        // 表題 キャンペーン期間
        binding.purchaseChargeTitleCampaignTerm.visibility = View.VISIBLE
        // キャンペーン期間
        binding.purchaseChargeContentCampaignTerm.visibility = View.VISIBLE
        // 表題 キャンペーン注釈
        binding.purchaseChargeTitleCampaignAnnotation.visibility = View.VISIBLE
        // キャンペーン注釈
        binding.purchaseChargeContentCampaignAnnotation.visibility = View.VISIBLE
        // おすすめバナー画像
        binding.purchaseChargeRecommendBannerImage.visibility = View.VISIBLE
    }

    /**
     * True only when the entity exists and its list has exactly 5 entries. A null entity, a null
     * list, or 4 or 6 entries all give false, and the display code then uses the unshifted
     * indexes.
     */
    private fun has1WeekItem(entity: SubscriptionsEntity?): Boolean {
        var has1Week = false
        if (entity != null && entity.subscription?.size == 5) {
            has1Week = true
        }
        return has1Week
    }

    private fun onDisplayHowToPurchaseCharge(data: Data?) {
        // FOCUS_DOWN scrolls the ScrollView to its bottom, where the notes and links sit.
        binding.scrollView.fullScroll(ScrollView.FOCUS_DOWN)
    }

    /**
     * Opens the advertisement URL from the payload in OtherWebActivity as GET info, titled with
     * the common navigation string. A payload that is not PurchaseChargeData gives a null URL to
     * createGetInfo. The launch is skipped when the fragment has no activity.
     */
    private fun onDisplayRewardBanner(data: Data?) {
        val purchaseChargeData = data as? PurchaseChargeData
        // url取得
        val url = purchaseChargeData?.advertisementUrl
        val info = WebViewBaseFragment.createGetInfo(url)
        val title = resources.getString(R.string.CommonNaviLeftButtonTitle)
        activity?.startActivity(OtherWebActivity.createIntent(activity, title, info))
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
    }

    private fun transitionToLottery(data: Data?) {
        // A null payload returns before anything opens. A payload that is not PurchaseChargeData
        // gets past this check and yields a null link below.
        if (data == null) {
            return
        }

        val purchaseChargeData = data as? PurchaseChargeData
        val subscription = purchaseChargeData?.subscriptionsEntity
        val lottery = subscription?.subscriptionLottery
        // The lottery's path, reached through the same entity the display handlers used, is the
        // page that opens.
        val link = lottery?.path
        val info = WebViewBaseFragment.createGetInfo(link)
        val title = resources.getString(R.string.CommonLotteryCampaign)
        activity?.startActivity(OtherWebActivity.createIntent(activity, title, info))
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
    }

    private fun onDisplayPlanComparison(data: Data?) {
        // Opens the plan comparison screen with its title string and the right-slide transition.
        val title = resources.getString(R.string.PlanComparisonTitle)
        startActivity(PlanCompareActivity.createIntent(activity, title))
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
    }

    internal fun onDisplayUserPolicy(data: Data?) {
        val title: String = resources.getString(R.string.LoginLinkUserPolicy)
        val url: String = resources.getString(R.string.url_user_policy)
        // Unlike the banner and lottery pages, the user-policy URL is wrapped with createPostInfo.
        val info = WebViewBaseFragment.createPostInfo(url)
        startActivity(OtherWebActivity.createIntent(activity, title, info))
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
    }

    internal fun onTappedSpecifiedCommercial(data: Data?) {
        // 特定商取引法に基づく表記
        val link =
            getString(R.string.user_policy_etc_representations_based_specified_commercial_transaction_act_url)
        // ACTION_VIEW hands the link to whichever app handles it. If no app can, startActivity
        // throws ActivityNotFoundException.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        startActivity(intent)
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
    }

    private fun onTappedHowToExpirationCharge(data: Data?) {
        // 有料会員の有効期限の確認方法をお探しの方
        val screenName: String =
            resources.getString(R.string.MemberStatusPaying)
        // The base URL resource is formatted with the inquiry string as its argument, producing
        // the page that HelpPageActivity opens.
        val specificUrl: String = resources.getString(
            R.string.zendesk_base_url,
            getString(R.string.inquiry_paid_expiry_date)
        )
        // The extras use plain string keys, so they only take effect if HelpPageActivity reads the
        // same keys.
        val intent = Intent(context, HelpPageActivity::class.java).apply {
            putExtra("bundle_key_specific_url", specificUrl)
            putExtra("bundle_key_screen_name", screenName)
        }
        startActivity(intent)
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
    }

    private fun onTransitionToAccountStatus(data: Data?) {
        // Unlike the other screen changes, no slide transition is applied. The host activity is
        // finished, as in onRestoreDialogClick.
        val intent = Intent(context, PurchaseStatusActivity::class.java)
        startActivity(intent)
        activity?.finish()
    }

    /**
     * The hard cast throws on a null payload or any other Data type. The dialog goes through
     * dialogController and appears only when apiError is non-null.
     */
    private fun showErrorDialog(data: Data?) {
        (data as PurchaseChargeData).apiError?.let {
            KtApiErrorDialogFragment.show(it, dialogController)
        }
    }

    private fun showApiErrorDialog(data: Data?) {
        // The safe cast means a null or foreign payload shows a dialog with a null message instead
        // of throwing.
        val purchaseChargeData = data as? PurchaseChargeData
        AlertDialog.Builder(activity).setTitle(R.string.DialogCommonConfirm)
            .setMessage(purchaseChargeData?.apiError?.getMessage())
            .setPositiveButton(R.string.DialogCommonOk, null).show()
    }

    private fun showIdentityVerificationDialog(data: Data?) {
        // OK opens identity verification on top, and this screen stays in the back stack.
        AlertDialog.Builder(activity).setTitle(R.string.DialogCommonConfirm)
            .setMessage(getString(R.string.DialogPurchaseChargeNeedIdentityVerificationTitle))
            .setPositiveButton(R.string.DialogCommonOk) { _, _ ->
                val intent = Intent(activity, IdentityVerificationActivity::class.java)
                activity?.startActivity(intent)
                ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
            }.show()
    }

    private fun showAlreadyOwnDialog(data: Data?) {
        // A dismiss-only dialog with a fixed message and no follow-up action.
        AlertDialog.Builder(activity).setTitle(R.string.DialogCommonConfirm)
            .setMessage(R.string.PurchaseAlreadyOwnDialogMessage)
            .setPositiveButton(R.string.DialogCommonOk, null).show()
    }

    private fun showPurchaseFailedErrorDialog(data: Data?) {
        // Also dismiss-only, so the view model is not told when it closes.
        AlertDialog.Builder(activity).setTitle(R.string.DialogCommonConfirm)
            .setMessage(R.string.PurchaseFailedDialogMessage)
            .setPositiveButton(R.string.DialogCommonOk, null).show()
    }

    private fun showNeedConsumeDialogWithFailure(data: Data?) {
        // Builds on activity, while the out-of-sync variant builds on context. Both send
        // OnTappedButtonNeedConsume from OK and differ only in title.
        AlertDialog.Builder(activity)
            .setTitle(R.string.PurchaseFailedToConsumeDialogTitle)
            .setMessage(R.string.PurchaseNeedConsumeDialogMessage)
            .setPositiveButton(R.string.DialogCommonOk) { _, _ ->
                onAction(PurchaseChargeAction.OnTappedButtonNeedConsume)
            }.show()
    }

    private fun showNeedConsumeDialogWithOutOfSync(data: Data?) {
        // Only tapping OK sends the action; cancelling with back or outside touch sends nothing.
        AlertDialog.Builder(context)
            .setTitle(R.string.PurchaseNeedConsumeDialogTitle)
            .setMessage(R.string.PurchaseNeedConsumeDialogMessage)
            .setPositiveButton(R.string.DialogCommonOk) { _, _ ->
                onAction(PurchaseChargeAction.OnTappedButtonNeedConsume)
            }.show()
    }

    private fun showRejectPurchaseErrorDialog(data: Data?) {
        // Dismiss-only, with no callback to the view model.
        AlertDialog.Builder(context)
            .setTitle(R.string.DialogCommonConfirm)
            .setMessage(R.string.PurchaseRejectDialogMessage)
            .setPositiveButton(R.string.DialogCommonOk, null).show()
    }

    private fun showPurchaseCompleteDialog(data: Data?) {
        // OK and cancel both send OnTappedButtonComplete, so the view model hears the dialog close
        // whichever way it is dismissed.
        AlertDialog.Builder(context)
            .setTitle(R.string.PurchaseCompleteDialogTitle)
            .setMessage(R.string.PurchaseCompleteDialogMessage)
            .setPositiveButton(R.string.DialogCommonOk) { _, _ ->
                onAction(PurchaseChargeAction.OnTappedButtonComplete)
            }
            .setOnCancelListener {
                // Runs for back-press or outside-touch cancellation, which the positive button
                // listener does not cover.
                onAction(PurchaseChargeAction.OnTappedButtonComplete)
            }
            .show()
    }

    private fun displayRestoreDialog(data: Data?) {
        // Shown under the "restore" tag through the lazily built controller.
        dialogController.show(TAG_RESTORE_DIALOG, RestoreDialogFragment.newInstance())
    }

    private fun displayIndicator(data: Data?) {
        // Only the progress bar's visibility changes; other views remain visible and clickable.
        binding.progressBar.visibility = View.VISIBLE
    }

    private fun hideIndicator(data: Data?) {
        // The indicator is hidden with GONE, so it takes no layout space.
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Built on first use, which reads viewLifecycleOwner. Fragment throws IllegalStateException if
     * that is read while no view exists, so the first dialog must come while the view is alive.
     */
    private val dialogController: DialogController by lazy {
        DialogController(viewLifecycleOwner, childFragmentManager)
    }

    companion object {
        /**
         * The tag the restore dialog is shown under, through dialogController.
         */
        private const val TAG_RESTORE_DIALOG = "restore"
    }
}
