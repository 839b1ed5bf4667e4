/*
 * Drives the premium-pack purchase screen. Taps become PurchasePremiumAction values passed to
 * onAction, and each screen state in receiverMap is paired with a handler that updates views,
 * opens a dialog or starts another activity. Handlers take an optional Data; the few that need it
 * cast it to PurchasePremiumData, and the rest ignore it. initialize attaches the click listeners
 * and then sends Initial, and onDestroy sends Finish to the view model. The need-consume and
 * purchase-complete dialogs send further actions when closed, and the restore dialog returns
 * through onRestoreDialogClick.
 */
package com.bellavia.android.matching.ui.purchasePremium

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import com.bellavia.android.matching.activity.mypage.PurchaseStatusActivity
import com.bellavia.android.matching.activity.web.OtherWebActivity
import com.bellavia.android.matching.databinding.FragmentPurchasePremiumBinding
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.dialog.KtApiErrorDialogFragment
import com.bellavia.android.matching.dialog.RestoreDialogFragment
import com.bellavia.android.matching.fragment.web.WebViewBaseFragment
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.helpPage.HelpPageActivity
import com.bellavia.android.matching.ui.planCompare.PlanCompareActivity
import com.bellavia.android.matching.util.ActivityTransitionUtils
import com.omiai_jp.R

/**
 * Implements RestoreDialogFragment.OnClickListener, so the restore dialog shown by
 * displayRestoreDialog has a callback on this fragment that leaves the purchase screen.
 */
class PurchasePremiumFragment :
    BaseFragment<PurchasePremiumViewModel, FragmentPurchasePremiumBinding>(
        PurchasePremiumViewModel::class.java
    ), RestoreDialogFragment.OnClickListener {

    override val layoutResource = R.layout.fragment_purchase_premium
    /**
     * Takes the id of whichever PurchasePremiumScreenState constant is declared first, so
     * reordering that enum changes this id.
     */
    override val propertyId = PurchasePremiumScreenState.values().first().id
    /**
     * Pairs each screen state with its handler; every handler has the same (Data?) -> Unit shape,
     * so handlers that ignore their argument still declare it.
     */
    override val receiverMap = mapOf<FragmentScreenState, (Data?) -> Unit>(
        PurchasePremiumScreenState.DisplayIndicator to this::displayIndicator,
        PurchasePremiumScreenState.HideIndicator to this::hideIndicator,
        PurchasePremiumScreenState.DisplayErrorDialog to this::displayErrorDialog,
        PurchasePremiumScreenState.DisplayPremiumProvided to this::displayPremiumProvided,
        PurchasePremiumScreenState.DisplayPremiumNotProvided to this::displayPremiumNotProvided,
        PurchasePremiumScreenState.HidePurchasePremiumButton to this::hidePurchasePremiumButton,
        PurchasePremiumScreenState.DisplayPurchasePremiumButton to this::displayPurchasePremiumButton,
        PurchasePremiumScreenState.DisplayErrorDialogAndHidePurchasePremiumButton to this::displayErrorDialogAndHidePurchasePremiumButton,
        PurchasePremiumScreenState.DisplayAlreadyOwnErrorDialog to this::displayAlreadyOwnErrorDialog,
        PurchasePremiumScreenState.DisplayPurchaseFailedErrorDialog to this::displayPurchaseFailedErrorDialog,
        PurchasePremiumScreenState.DisplayRejectPurchaseErrorDialog to this::displayRejectPurchaseErrorDialog,
        PurchasePremiumScreenState.DisplayNeedConsumeDialogWithFailure to this::displayNeedConsumeDialogWithFailure,
        PurchasePremiumScreenState.DisplayNeedConsumeDialogWithOutOfSync to this::displayNeedConsumeDialogWithOutOfSync,
        PurchasePremiumScreenState.DisplayPurchaseCompleteDialog to this::displayPurchaseCompleteDialog,
        PurchasePremiumScreenState.DisplayRestoreDialog to this::displayRestoreDialog,
        PurchasePremiumScreenState.TransitionToAccountStatus to this::transitionToAccountStatus,
        PurchasePremiumScreenState.TransitionToPlanCompare to this::transitionToPlanCompare,
        PurchasePremiumScreenState.TransitionToTermsOfUse to this::transitionToTermsOfUse,
        PurchasePremiumScreenState.TransitionToSpecifiedCommercial to this::transitionToSpecifiedCommercial,
        PurchasePremiumScreenState.TransitionToExpirationDate to this::transitionToExpirationDate,
        PurchasePremiumScreenState.DisplayLotteryBanner to this::displayLotteryBanner,
        PurchasePremiumScreenState.TransitionToLottery to this::transitionToLottery,
    )
    /**
     * Lazy because viewLifecycleOwner throws until the fragment has a view; the controller is
     * built on the first dialog that needs it, which happens after the view exists.
     */
    private val dialogController by lazy { DialogController(viewLifecycleOwner, childFragmentManager) }

    override fun bindViewModel(viewModel: PurchasePremiumViewModel) {
        binding.viewModel = viewModel
    }

    override fun updateBinding(property: Property) {
        // The cast assumes the base class only hands this screen a PurchasePremiumProperty; any
        // other Property type throws ClassCastException.
        binding.screenState = (property as PurchasePremiumProperty).fragmentScreenState
    }

    override fun initialize() {
        binding.buttonPurchasePremium.setOnClickListener {
            onAction(PurchasePremiumAction.OnTappedApplyPremiumPack)
        }
        binding.linkPlanCompare.setOnClickListener {
            onAction(PurchasePremiumAction.OnTappedPlanCompare)
        }
        binding.linkTermsOfUse.setOnClickListener {
            onAction(PurchasePremiumAction.OnTappedTermsOfUse)
        }
        binding.linkSpecifiedCommercial.setOnClickListener {
            onAction(PurchasePremiumAction.OnTappedSpecifiedCommercial)
        }
        binding.linkExpirationDate.setOnClickListener {
            onAction(PurchasePremiumAction.OnTappedExpirationDate)
        }
        // Sent last, after every link and button already has its listener.
        onAction(PurchasePremiumAction.Initial)
    }

    /**
     * Opens the purchase status screen with a slide transition and finishes this activity, so Back
     * does not return to the purchase screen; transitionToAccountStatus does the same without the
     * transition call.
     */
    override fun onRestoreDialogClick() {
        // 移動
        startActivity(Intent(activity, PurchaseStatusActivity::class.java))
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
        activity?.finish()
    }

    override fun onDestroy() {
        // Sent before super.onDestroy() so the view model is told while the fragment is still
        // fully in place.
        viewModel.onAction(PurchasePremiumAction.Finish)
        super.onDestroy()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun displayIndicator(data: Data?) {
        binding.progressBar.visibility = View.VISIBLE
    }

    @Suppress("UNUSED_PARAMETER")
    private fun hideIndicator(data: Data?) {
        binding.progressBar.visibility = View.GONE
    }

    private fun displayErrorDialog(data: Data?) {
        (data as PurchasePremiumData).apiError?.let {
            KtApiErrorDialogFragment.show(it, dialogController)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun displayPremiumProvided(data: Data?) {
        binding.premiumHowToDescription.setImageResource(R.drawable.premium_how_to_description_with_separately)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun displayPremiumNotProvided(data: Data?) {
        binding.premiumHowToDescription.setImageResource(R.drawable.premium_how_to_description)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun hidePurchasePremiumButton(data: Data?) {
        binding.buttonPurchasePremium.visibility = View.GONE
    }

    @Suppress("UNUSED_PARAMETER")
    private fun displayPurchasePremiumButton(data: Data?) {
        // Reads product data from the view model rather than the data argument. Only null is
        // guarded: a non-null but empty premium list makes first() throw NoSuchElementException.
        viewModel.getPurchasePremiumProperty()?.data?.productsEntity?.premium?.first()?.let {
            // If the first premium entry has no banner, the button keeps whatever visibility it
            // had, so it only becomes visible once there is an image to load into it.
            it.banner?.run {
                binding.buttonPurchasePremium.visibility = View.VISIBLE
                binding.buttonPurchasePremium.loadWithoutCache(this)
            }
        }
    }

    private fun displayErrorDialogAndHidePurchasePremiumButton(data: Data?) {
        // Both steps get the same data. The error dialog needs it for its apiError, and the hide
        // step ignores it.
        displayErrorDialog(data)
        hidePurchasePremiumButton(data)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun displayAlreadyOwnErrorDialog(data: Data?) {
        // The OK button has no listener, so it only dismisses; no action reaches the view model
        // from this dialog, and the same holds for the next two.
        AlertDialog.Builder(context)
            .setTitle(R.string.DialogCommonConfirm)
            .setMessage(R.string.PurchaseAlreadyOwnDialogMessage)
            .setPositiveButton(R.string.DialogCommonOk, null)
            .show()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun displayPurchaseFailedErrorDialog(data: Data?) {
        AlertDialog.Builder(context)
            .setTitle(R.string.DialogCommonConfirm)
            .setMessage(R.string.PurchaseFailedDialogMessage)
            .setPositiveButton(R.string.DialogCommonOk, null)
            .show()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun displayRejectPurchaseErrorDialog(data: Data?) {
        AlertDialog.Builder(context)
            .setTitle(R.string.DialogCommonConfirm)
            .setMessage(R.string.PurchaseRejectDialogMessage)
            .setPositiveButton(R.string.DialogCommonOk, null)
            .show()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun displayNeedConsumeDialogWithFailure(data: Data?) {
        // Differs from displayNeedConsumeDialogWithOutOfSync only in its title. Both send
        // OnTappedButtonNeedConsume when OK is pressed.
        AlertDialog.Builder(context)
            .setTitle(R.string.PurchaseFailedToConsumeDialogTitle)
            .setMessage(R.string.PurchaseNeedConsumeDialogMessage)
            .setPositiveButton(R.string.DialogCommonOk) { _, _ ->
                onAction(PurchasePremiumAction.OnTappedButtonNeedConsume)
            }.show()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun displayNeedConsumeDialogWithOutOfSync(data: Data?) {
        AlertDialog.Builder(context)
            .setTitle(R.string.PurchaseNeedConsumeDialogTitle)
            .setMessage(R.string.PurchaseNeedConsumeDialogMessage)
            .setPositiveButton(R.string.DialogCommonOk) { _, _ ->
                onAction(PurchasePremiumAction.OnTappedButtonNeedConsume)
            }.show()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun displayPurchaseCompleteDialog(data: Data?) {
        AlertDialog.Builder(context)
            .setTitle(R.string.PurchaseCompleteDialogTitle)
            .setMessage(R.string.PurchaseCompleteDialogMessage)
            .setPositiveButton(R.string.DialogCommonOk) { _, _ ->
                onAction(PurchasePremiumAction.OnTappedButtonComplete)
            }.setOnCancelListener {
                // Cancelling with Back or an outside tap sends the same action as OK, so the
                // completion step runs however the dialog is closed.
                onAction(PurchasePremiumAction.OnTappedButtonComplete)
            }.show()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun displayRestoreDialog(data: Data?) {
        // Shown under the tag "restore" through the lazily built dialogController; its click lands
        // in onRestoreDialogClick.
        dialogController.show(
            "restore",
            RestoreDialogFragment.newInstance()
        )
    }

    @Suppress("UNUSED_PARAMETER")
    private fun transitionToAccountStatus(data: Data?) {
        startActivity(Intent(context, PurchaseStatusActivity::class.java))
        // Finishing removes this screen from the back stack once the status screen is started.
        activity?.finish()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun transitionToPlanCompare(data: Data?) {
        startActivity(
            PlanCompareActivity.createIntent(
                activity,
                resources.getString(R.string.PlanComparisonTitle)
            )
        )
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun transitionToTermsOfUse(data: Data?) {
        val title = resources.getString(R.string.LoginLinkUserPolicy)
        val url = resources.getString(R.string.url_user_policy)
        // Uses the post form of the web info, whereas transitionToLottery builds the get form for
        // its URL.
        val webUrlInfo = WebViewBaseFragment.createPostInfo(url)
        startActivity(OtherWebActivity.createIntent(activity, title, webUrlInfo))
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun transitionToSpecifiedCommercial(data: Data?) {
        // ACTION_VIEW passes the URL to whichever app handles it, such as an external browser,
        // instead of the in-app web activity used for the terms of use. If no app can handle the
        // URL, startActivity throws ActivityNotFoundException.
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(
                getString(R.string.user_policy_etc_representations_based_specified_commercial_transaction_act_url)
            )
        )
        startActivity(intent)
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun transitionToExpirationDate(data: Data?) {
        val title = resources.getString(R.string.PurchaseStatusPremiumStatusTitle)
        // The inquiry path string is substituted as the format argument of the zendesk_base_url
        // string to build the full help URL.
        val url = resources.getString(
            R.string.zendesk_base_url,
            getString(R.string.inquiry_paid_expiry_date)
        )
        // The URL and title travel as extras under literal string keys, so HelpPageActivity has to
        // read exactly these keys.
        val intent = Intent(context, HelpPageActivity::class.java).apply {
            putExtra("bundle_key_specific_url", url)
            putExtra("bundle_key_screen_name", title)
        }
        startActivity(intent)
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
    }

    private fun transitionToLottery(data: Data?) {
        // A null data returns before any activity is started.
        if (data == null) return
        // The path may be null when productsEntity or premiumLottery is missing, and it is passed
        // to createGetInfo unchanged.
        val url = (data as PurchasePremiumData).productsEntity?.premiumLottery?.path
        val postInfo = WebViewBaseFragment.createGetInfo(url)
        // Skipped when the fragment is not attached to an activity. Inside run, startActivity and
        // resources resolve on the activity receiver.
        activity?.run {
            startActivity(
                OtherWebActivity.createIntent(
                    activity,
                    resources.getString(R.string.CommonLotteryCampaign),
                    postInfo
                )
            )
        }
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
    }

    /**
     * 抽選会バナー表示
     */
    private fun displayLotteryBanner(data: Data?) {
        if (data == null) return
        val purchasePremiumData = data as PurchasePremiumData
        val premiumLottery = purchasePremiumData.productsEntity?.premiumLottery
        // The banner is filled, shown and made clickable only when the image is neither null nor
        // empty; otherwise its visibility is left unchanged.
        if (!premiumLottery?.image.isNullOrEmpty()) {
            binding.lotteryBanner.loadWithoutCache(premiumLottery?.image)
            binding.lotteryBanner.visibility = View.VISIBLE
            binding.lotteryBanner.setOnClickListener {
                // The same PurchasePremiumData is sent with the tap, so the product entity that
                // held the banner image goes along with the action.
                onAction(PurchasePremiumAction.OnTappedLotteryBanner, purchasePremiumData)
            }
        }
    }
}
