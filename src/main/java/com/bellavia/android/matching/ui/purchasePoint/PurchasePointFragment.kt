/*
 * Drives the point-purchase screen by turning view-model screen states into view updates and
 * turning taps back into PurchasePointAction calls. initialize sends Initial, and the Initial
 * handler does several things in turn: it fills one of four nine-button layouts, sets the point
 * label and the banners, wires every listener, and then forwards the data's nextAction. That
 * action sets off a chain of handlers, each of which applies one tweak and sends the next action
 * with the same data. Each purchase button carries its product id as a view tag, and a tap sends
 * that id back with OnTappedPointPurchase. Dialog and navigation states show alert dialogs or
 * start other activities, and several of those also finish the hosting activity.
 */
package com.bellavia.android.matching.ui.purchasePoint

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.core.view.isVisible
import com.bellavia.android.matching.activity.mypage.PurchaseStatusActivity
import com.bellavia.android.matching.activity.web.OtherWebActivity
import com.bellavia.android.matching.databinding.FragmentPurchasePointBinding
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.dialog.RestoreDialogFragment
import com.bellavia.android.matching.fragment.web.WebViewBaseFragment
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.purchasePointHistory.PurchasePointHistoryActivity
import com.bellavia.android.matching.util.ActivityTransitionUtils
import com.omiai_jp.R

/**
 * Implements RestoreDialogFragment.OnClickListener so that onRestoreDialogClick serves as the
 * handler for the restore dialog's button, which displayRestoreDialog shows through
 * dialogController.
 */
class PurchasePointFragment :
    BaseFragment<PurchasePointViewModel, FragmentPurchasePointBinding>(PurchasePointViewModel::class.java),
    RestoreDialogFragment.OnClickListener {


    /**
     * Taken from the first constant of PurchasePointScreenState, so the value depends on that
     * enum's declaration order. Reordering its constants changes this id.
     */
    override val propertyId: String = PurchasePointScreenState.values().first().id

    /**
     * Created on first use, which displayRestoreDialog triggers. Reading viewLifecycleOwner throws
     * IllegalStateException when the fragment has no view, so that first use must happen while the
     * view exists. Because dialogs go through childFragmentManager, they belong to this fragment
     * rather than the activity.
     */
    private val dialogController: DialogController by lazy {
        DialogController(viewLifecycleOwner, childFragmentManager)
    }

    override val layoutResource = R.layout.fragment_purchase_point
    /**
     * Lookup table from each screen state to the handler that renders it, and every handler takes
     * the optional Data its state arrived with. A state missing from this map has no handler in
     * this fragment. Several entries link into chains: InitialFirstPurchase leads through
     * FirstPurchaseNote and DisplayCanDoWithPoints to DisplayBanner, because each of those
     * handlers sends the next action itself.
     */
    override val receiverMap: Map<FragmentScreenState, (Data?) -> Unit> = mapOf(
        PurchasePointScreenState.Initial to ::onInitial,
        PurchasePointScreenState.InitialFirstPurchase to ::onInitialFirstPurchase,
        PurchasePointScreenState.FirstPurchaseNote to ::changeFirstPurchaseNoteForFemale,
        PurchasePointScreenState.InitialIncreaseCampaign to ::onInitialIncreaseCampaign,
        PurchasePointScreenState.IncreaseCampaignNote to ::changeIncreaseCampaignNoteForFemale,
        PurchasePointScreenState.InitialPremiumMember to ::onInitialPremiumMember,
        PurchasePointScreenState.DisplayCanDoWithPoints to ::changeDisplayCanDoWithPointForFemale,
        PurchasePointScreenState.DisplayBanner to ::displayBanner,
        PurchasePointScreenState.ShowNeedConsumeDialog to ::showNeedConsumeDialog,
        PurchasePointScreenState.ShowApiErrorDialog to ::showApiErrorDialog,
        PurchasePointScreenState.ShowPurchaseFailedDialog to ::showPurchaseFailedDialog,
        PurchasePointScreenState.ShowAlreadyOwnDialog to ::showAlreadyOwnDialog,
        PurchasePointScreenState.ShowPurchaseCompleteDialog to ::showPurchaseCompleteDialog,
        PurchasePointScreenState.DisplayRestoreDialog to ::displayRestoreDialog,
        PurchasePointScreenState.TransitionToPurchaseStatus to ::transitionToPurchaseStatus,
        PurchasePointScreenState.BannerProcessSuccess to ::bannerProcessSuccess,
        PurchasePointScreenState.OnTappedPointHistory to ::onTappedPointHistory,
        PurchasePointScreenState.OnTappedOmiaiPointTerms to ::onTappedOmiaiPointTerms,
        PurchasePointScreenState.OnTappedFundSettlement to ::onTappedFundSettlement,
        PurchasePointScreenState.TransitionToLottery to ::transitionToLottery,
        PurchasePointScreenState.DisplayIndicator to ::displayIndicator,
        PurchasePointScreenState.HideIndicator to ::hideIndicator,
    )

    /**
     * Hands the view model to the data-binding layout so layout expressions can reach it.
     */
    override fun bindViewModel(viewModel: PurchasePointViewModel) {
        binding.viewModel = viewModel
    }

    /**
     * Precondition: property must be a PurchasePointProperty, since the unchecked cast throws
     * ClassCastException otherwise. Its fragmentScreenState is pushed into the layout's
     * screenState variable.
     */
    override fun updateBinding(property: Property) {
        binding.screenState = (property as PurchasePointProperty).fragmentScreenState
    }

    /**
     * Starts the whole flow. The Initial action is the only thing sent at setup, and the views are
     * filled only once the Initial state reaches onInitial.
     */
    override fun initialize() {
        onAction(PurchasePointAction.Initial)
    }

    /**
     * Opens PurchaseStatusActivity with a slide-in from the right and closes the current activity.
     * These are the same steps transitionToPurchaseStatus takes, except that here the fragment's
     * own startActivity launches the screen.
     */
    override fun onRestoreDialogClick() {
        val intent = Intent(activity, PurchaseStatusActivity::class.java)
        startActivity(intent)
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
        activity?.finish()
    }

    /**
     * Tells the view model the screen is ending before BaseFragment's own onDestroy runs. This
     * call goes straight to viewModel.onAction rather than through the fragment's onAction.
     */
    override fun onDestroy() {
        viewModel.onAction(PurchasePointAction.Finish)
        super.onDestroy()
    }

    /**
     * Builds the screen from the first data set, in this order: pick and fill a layout, show the
     * point balance, load the header and lottery banners (which finally reveals the scroll view),
     * then attach listeners.
     */
    private fun onInitial(data: Data?) {
        chooseDisplayLayout(data)
        displayCurrentPoint(data)
        loadBannerImage(data)
        // Listeners are attached before the follow-up action is sent, so the buttons respond
        // whatever state chain that action starts. When data is not PurchasePointData or carries
        // no nextAction, the chain stops here.
        setOnClickListener()
        (data as? PurchasePointData)?.nextAction?.let { onAction(it, data) }
    }

    /**
     * Entry point of the campaign chain. It forwards the unchanged data with IncreaseCampaignNote,
     * and the handler registered for the IncreaseCampaignNote state carries the chain on to
     * DisplayCanDoWithPoints.
     */
    private fun onInitialIncreaseCampaign(data: Data?) {
        onAction(PurchasePointAction.IncreaseCampaignNote, data)
    }

    /**
     * Premium members skip the note step, so the chain goes straight to DisplayCanDoWithPoints
     * with the unchanged data.
     */
    private fun onInitialPremiumMember(data: Data?) {
        onAction(PurchasePointAction.DisplayCanDoWithPoints, data)
    }

    /**
     * First-purchase counterpart of onInitialIncreaseCampaign. It forwards the same data with
     * FirstPurchaseNote, whose handler continues to DisplayCanDoWithPoints.
     */
    private fun onInitialFirstPurchase(data: Data?) {
        onAction(PurchasePointAction.FirstPurchaseNote, data)
    }

    /**
     * Makes one of the four parent layouts visible according to layoutType and fills its buttons.
     * The cast is repeated in each branch because only a PurchasePointData can yield a matching
     * layoutType. A matching branch sets only its own parent visible and leaves the other three as
     * they are.
     */
    private fun chooseDisplayLayout(data: Data?) {

        when ((data as? PurchasePointData)?.layoutType) {
            PurchasePointViewModel.PurchasePointLayoutType.LayoutTypeCampaign -> showBannerTypeCampaign(
                data as PurchasePointData
            )
            PurchasePointViewModel.PurchasePointLayoutType.LayoutTypeFirst -> showBannerTypeFirst(
                data as PurchasePointData
            )
            PurchasePointViewModel.PurchasePointLayoutType.LayoutTypePremium -> showBannerTypePremium(
                data as PurchasePointData
            )
            PurchasePointViewModel.PurchasePointLayoutType.LayoutTypeNormal -> showBannerTypeNormal(
                data as PurchasePointData
            )
            else -> {
                // Reached for a null layoutType or for input that is not PurchasePointData. All
                // four layouts are hidden, so no purchase buttons are shown.
                binding.parentViewCampaign.isVisible = false
                binding.parentViewFirst.isVisible = false
                binding.parentViewPremium.isVisible = false
                binding.parentViewNormal.isVisible = false
            }
        }
    }

    /**
     * Each of the nine campaign buttons takes its banner image from pointStateList at its
     * ButtonPosition index, from TOP (0) for the 700 button down to EIGHTH (8) for the 3 button.
     * The number in a view's name is never read; the index alone decides which entry a button
     * shows. A null pointStateList or a null entry passes null to loadWithoutCache and stores a
     * null tag.
     */
    private fun showBannerTypeCampaign(data: PurchasePointData) {
        binding.parentViewCampaign.isVisible = true
        binding.campaignPurchaseButtonPoint700.loadWithoutCache(data.pointStateList?.get(
            ButtonPosition.TOP.position)?.banner)
        binding.campaignPurchaseButtonPoint550.loadWithoutCache(data.pointStateList?.get(
            ButtonPosition.FIRST.position)?.banner)
        binding.campaignPurchaseButtonPoint340.loadWithoutCache(data.pointStateList?.get(
            ButtonPosition.SECOND.position)?.banner)
        binding.campaignPurchaseButtonPoint200.loadWithoutCache(data.pointStateList?.get(
            ButtonPosition.THIRD.position)?.banner)
        binding.campaignPurchaseButtonPoint60.loadWithoutCache(data.pointStateList?.get(
            ButtonPosition.FOURTH.position)?.banner)
        binding.campaignPurchaseButtonPoint33.loadWithoutCache(data.pointStateList?.get(
            ButtonPosition.FIFTH.position)?.banner)
        binding.campaignPurchaseButtonPoint21.loadWithoutCache(data.pointStateList?.get(
            ButtonPosition.SIXTH.position)?.banner)
        binding.campaignPurchaseButtonPoint10.loadWithoutCache(data.pointStateList?.get(
            ButtonPosition.SEVENTH.position)?.banner)
        binding.campaignPurchaseButtonPoint3.loadWithoutCache(data.pointStateList?.get(
            ButtonPosition.EIGHTH.position)?.banner)
        // Each button keeps its product id as a tag keyed by its own view id
        binding.campaignPurchaseButtonPoint700.setTag(binding.campaignPurchaseButtonPoint700.id,
            data.pointStateList?.get(ButtonPosition.TOP.position)?.productId)
        binding.campaignPurchaseButtonPoint550.setTag(binding.campaignPurchaseButtonPoint550.id,
            data.pointStateList?.get(ButtonPosition.FIRST.position)?.productId)
        binding.campaignPurchaseButtonPoint340.setTag(binding.campaignPurchaseButtonPoint340.id,
            data.pointStateList?.get(ButtonPosition.SECOND.position)?.productId)
        binding.campaignPurchaseButtonPoint200.setTag(binding.campaignPurchaseButtonPoint200.id,
            data.pointStateList?.get(ButtonPosition.THIRD.position)?.productId)
        binding.campaignPurchaseButtonPoint60.setTag(binding.campaignPurchaseButtonPoint60.id,
            data.pointStateList?.get(ButtonPosition.FOURTH.position)?.productId)
        binding.campaignPurchaseButtonPoint33.setTag(binding.campaignPurchaseButtonPoint33.id,
            data.pointStateList?.get(ButtonPosition.FIFTH.position)?.productId)
        binding.campaignPurchaseButtonPoint21.setTag(binding.campaignPurchaseButtonPoint21.id,
            data.pointStateList?.get(ButtonPosition.SIXTH.position)?.productId)
        binding.campaignPurchaseButtonPoint10.setTag(binding.campaignPurchaseButtonPoint10.id,
            data.pointStateList?.get(ButtonPosition.SEVENTH.position)?.productId)
        binding.campaignPurchaseButtonPoint3.setTag(binding.campaignPurchaseButtonPoint3.id,
            data.pointStateList?.get(ButtonPosition.EIGHTH.position)?.productId)
    }

    /**
     * Same index scheme for the first-purchase layout: entry 0 feeds the 500 button and entry 8
     * the 3 button.
     */
    private fun showBannerTypeFirst(data: PurchasePointData) {
        binding.parentViewFirst.isVisible = true
        binding.firstPurchaseButtonPoint500.loadWithoutCache(data.pointStateList?.get(
            ButtonPosition.TOP.position)?.banner)
        binding.firstPurchaseButtonPoint350.loadWithoutCache(data.pointStateList?.get(
            ButtonPosition.FIRST.position)?.banner)
        binding.firstPurchaseButtonPoint200.loadWithoutCache(data.pointStateList?.get(
            ButtonPosition.SECOND.position)?.banner)
        binding.firstPurchaseButtonPoint120.loadWithoutCache(data.pointStateList?.get(
            ButtonPosition.THIRD.position)?.banner)
        binding.firstPurchaseButtonPoint60.loadWithoutCache(data.pointStateList?.get(
            ButtonPosition.FOURTH.position)?.banner)
        binding.firstPurchaseButtonPoint33.loadWithoutCache(data.pointStateList?.get(
            ButtonPosition.FIFTH.position)?.banner)
        binding.firstPurchaseButtonPoint21.loadWithoutCache(data.pointStateList?.get(
            ButtonPosition.SIXTH.position)?.banner)
        binding.firstPurchaseButtonPoint10.loadWithoutCache(data.pointStateList?.get(
            ButtonPosition.SEVENTH.position)?.banner)
        binding.firstPurchaseButtonPoint3.loadWithoutCache(data.pointStateList?.get(
            ButtonPosition.EIGHTH.position)?.banner)
        // Each tag is keyed by that view's own id, which is the same key the matching click
        // listener in setOnClickListener reads back.
        binding.firstPurchaseButtonPoint500.setTag(binding.firstPurchaseButtonPoint500.id,
            data.pointStateList?.get(ButtonPosition.TOP.position)?.productId)
        binding.firstPurchaseButtonPoint350.setTag(binding.firstPurchaseButtonPoint350.id,
            data.pointStateList?.get(ButtonPosition.FIRST.position)?.productId)
        binding.firstPurchaseButtonPoint200.setTag(binding.firstPurchaseButtonPoint200.id,
            data.pointStateList?.get(ButtonPosition.SECOND.position)?.productId)
        binding.firstPurchaseButtonPoint120.setTag(binding.firstPurchaseButtonPoint120.id,
            data.pointStateList?.get(ButtonPosition.THIRD.position)?.productId)
        binding.firstPurchaseButtonPoint60.setTag(binding.firstPurchaseButtonPoint60.id,
            data.pointStateList?.get(ButtonPosition.FOURTH.position)?.productId)
        binding.firstPurchaseButtonPoint33.setTag(binding.firstPurchaseButtonPoint33.id,
            data.pointStateList?.get(ButtonPosition.FIFTH.position)?.productId)
        binding.firstPurchaseButtonPoint21.setTag(binding.firstPurchaseButtonPoint21.id,
            data.pointStateList?.get(ButtonPosition.SIXTH.position)?.productId)
        binding.firstPurchaseButtonPoint10.setTag(binding.firstPurchaseButtonPoint10.id,
            data.pointStateList?.get(ButtonPosition.SEVENTH.position)?.productId)
        binding.firstPurchaseButtonPoint3.setTag(binding.firstPurchaseButtonPoint3.id,
            data.pointStateList?.get(ButtonPosition.EIGHTH.position)?.productId)
    }

    /**
     * Premium layout: entry 0 fills the 750 button and entry 8 the 3 button. The banner and tag
     * steps match the other layouts.
     */
    private fun showBannerTypePremium(data: PurchasePointData) {
        binding.parentViewPremium.isVisible = true
        binding.purchaseButtonPremiumPoint750.loadWithoutCache(data.pointStateList?.get(
            ButtonPosition.TOP.position)?.banner)
        binding.purchaseButtonPremiumPoint550.loadWithoutCache(data.pointStateList?.get(
            ButtonPosition.FIRST.position)?.banner)
        binding.purchaseButtonPremiumPoint340.loadWithoutCache(data.pointStateList?.get(
            ButtonPosition.SECOND.position)?.banner)
        binding.purchaseButtonPremiumPoint200.loadWithoutCache(data.pointStateList?.get(
            ButtonPosition.THIRD.position)?.banner)
        binding.purchaseButtonPremiumPoint60.loadWithoutCache(data.pointStateList?.get(
            ButtonPosition.FOURTH.position)?.banner)
        binding.purchaseButtonPremiumPoint33.loadWithoutCache(data.pointStateList?.get(
            ButtonPosition.FIFTH.position)?.banner)
        binding.purchaseButtonPremiumPoint21.loadWithoutCache(data.pointStateList?.get(
            ButtonPosition.SIXTH.position)?.banner)
        binding.purchaseButtonPremiumPoint10.loadWithoutCache(data.pointStateList?.get(
            ButtonPosition.SEVENTH.position)?.banner)
        binding.purchaseButtonPremiumPoint3.loadWithoutCache(data.pointStateList?.get(
            ButtonPosition.EIGHTH.position)?.banner)
        binding.purchaseButtonPremiumPoint750.setTag(binding.purchaseButtonPremiumPoint750.id,
            data.pointStateList?.get(ButtonPosition.TOP.position)?.productId)
        binding.purchaseButtonPremiumPoint550.setTag(binding.purchaseButtonPremiumPoint550.id,
            data.pointStateList?.get(ButtonPosition.FIRST.position)?.productId)
        binding.purchaseButtonPremiumPoint340.setTag(binding.purchaseButtonPremiumPoint340.id,
            data.pointStateList?.get(ButtonPosition.SECOND.position)?.productId)
        binding.purchaseButtonPremiumPoint200.setTag(binding.purchaseButtonPremiumPoint200.id,
            data.pointStateList?.get(ButtonPosition.THIRD.position)?.productId)
        binding.purchaseButtonPremiumPoint60.setTag(binding.purchaseButtonPremiumPoint60.id,
            data.pointStateList?.get(ButtonPosition.FOURTH.position)?.productId)
        binding.purchaseButtonPremiumPoint33.setTag(binding.purchaseButtonPremiumPoint33.id,
            data.pointStateList?.get(ButtonPosition.FIFTH.position)?.productId)
        binding.purchaseButtonPremiumPoint21.setTag(binding.purchaseButtonPremiumPoint21.id,
            data.pointStateList?.get(ButtonPosition.SIXTH.position)?.productId)
        binding.purchaseButtonPremiumPoint10.setTag(binding.purchaseButtonPremiumPoint10.id,
            data.pointStateList?.get(ButtonPosition.SEVENTH.position)?.productId)
        binding.purchaseButtonPremiumPoint3.setTag(binding.purchaseButtonPremiumPoint3.id,
            data.pointStateList?.get(ButtonPosition.EIGHTH.position)?.productId)
    }

    private fun showBannerTypeNormal(data: PurchasePointData) {
        // Normal layout: entry 0 fills the 500 button and entry 8 the 3 button.
        binding.parentViewNormal.isVisible = true
        binding.purchaseButton500point.loadWithoutCache(data.pointStateList?.get(ButtonPosition.TOP.position)?.banner)
        binding.purchaseButton350point.loadWithoutCache(data.pointStateList?.get(ButtonPosition.FIRST.position)?.banner)
        binding.purchaseButton200point.loadWithoutCache(data.pointStateList?.get(ButtonPosition.SECOND.position)?.banner)
        binding.purchaseButton120point.loadWithoutCache(data.pointStateList?.get(ButtonPosition.THIRD.position)?.banner)
        binding.purchaseButton60point.loadWithoutCache(data.pointStateList?.get(ButtonPosition.FOURTH.position)?.banner)
        binding.purchaseButton33point.loadWithoutCache(data.pointStateList?.get(ButtonPosition.FIFTH.position)?.banner)
        binding.purchaseButton21point.loadWithoutCache(data.pointStateList?.get(ButtonPosition.SIXTH.position)?.banner)
        binding.purchaseButton10point.loadWithoutCache(data.pointStateList?.get(ButtonPosition.SEVENTH.position)?.banner)
        binding.purchaseButton3point.loadWithoutCache(data.pointStateList?.get(ButtonPosition.EIGHTH.position)?.banner)
        // As in the other layouts, each button stores its entry's productId under its own view id
        // for its click listener to read.
        binding.purchaseButton500point.setTag(binding.purchaseButton500point.id, data.pointStateList?.get(ButtonPosition.TOP.position)?.productId)
        binding.purchaseButton350point.setTag(binding.purchaseButton350point.id, data.pointStateList?.get(ButtonPosition.FIRST.position)?.productId)
        binding.purchaseButton200point.setTag(binding.purchaseButton200point.id, data.pointStateList?.get(ButtonPosition.SECOND.position)?.productId)
        binding.purchaseButton120point.setTag(binding.purchaseButton120point.id, data.pointStateList?.get(ButtonPosition.THIRD.position)?.productId)
        binding.purchaseButton60point.setTag(binding.purchaseButton60point.id, data.pointStateList?.get(ButtonPosition.FOURTH.position)?.productId)
        binding.purchaseButton33point.setTag(binding.purchaseButton33point.id, data.pointStateList?.get(ButtonPosition.FIFTH.position)?.productId)
        binding.purchaseButton21point.setTag(binding.purchaseButton21point.id, data.pointStateList?.get(ButtonPosition.SIXTH.position)?.productId)
        binding.purchaseButton10point.setTag(binding.purchaseButton10point.id, data.pointStateList?.get(ButtonPosition.SEVENTH.position)?.productId)
        binding.purchaseButton3point.setTag(binding.purchaseButton3point.id, data.pointStateList?.get(ButtonPosition.EIGHTH.position)?.productId)

    }

    /**
     * Looks the label up with findViewById instead of the binding. When the fragment has no view,
     * or the layout lacks remainingPointLabel, nothing is set. Input that is not PurchasePointData
     * sets null text, which leaves the label empty.
     */
    private fun displayCurrentPoint(data: Data?) {
        view?.findViewById<TextView>(R.id.remainingPointLabel)?.text = (data as? PurchasePointData)?.point
    }

    private fun loadBannerImage(data: Data?) {
        // The header is hidden for a null or empty bannerUrl and is otherwise loaded and shown.
        if ((data as? PurchasePointData)?.bannerUrl.isNullOrEmpty()) {
            binding.purchaseHeader.isVisible = false
        } else {
            binding.purchaseHeader.load((data as? PurchasePointData)?.bannerUrl.toString())
            binding.purchaseHeader.isVisible = true
        }

        (data as? PurchasePointData)?.productsEntity?.pointLottery?.let { banner ->
            if (!banner.image.isNullOrEmpty()) {
                // The lottery banner is changed only when pointLottery exists and has a non-empty
                // image. In every other case its visibility and click handling stay as they were.
                binding.lotteryBanner.loadWithoutCache(banner.image)
                binding.lotteryBanner.isVisible = true

                // The listener captures the whole initial data, so a lottery tap sends back the
                // same PurchasePointData that built the screen.
                binding.lotteryBanner.setOnClickListener {
                    onAction(PurchasePointAction.OnTappedLotteryBanner, data)
                }
            }
        }
        // Revealed last, after the layout, point label and banners are filled, whichever branches
        // were taken above.
        binding.scrollView.isVisible = true
    }

    /**
     * Swaps the can-do-with-points background to its female drawable, then passes the same data on
     * as DisplayBanner, whose handler sets the two banner visibilities.
     */
    private fun changeDisplayCanDoWithPointForFemale(data: Data?) {
        binding.purchaseCanDoPoint.setBackgroundResource(R.drawable.purchase_can_do_point_female)
        onAction(PurchasePointAction.DisplayBanner, data)
    }

    /**
     * Replaces the first-purchase footer text with its female string, then continues to
     * DisplayCanDoWithPoints with the same data.
     */
    private fun changeFirstPurchaseNoteForFemale(data: Data?) {
        binding.firstPurchasePointNote.setText(R.string.purchase_point_first_sale_footer_message_female)
        onAction(PurchasePointAction.DisplayCanDoWithPoints, data)
    }

    /**
     * Campaign counterpart of changeFirstPurchaseNoteForFemale: it swaps the note image for its
     * female drawable, then continues to DisplayCanDoWithPoints.
     */
    private fun changeIncreaseCampaignNoteForFemale(data: Data?) {
        binding.campaignPurchasePointNote.setImageResource(R.drawable.purchase_campaign_point_note_female_new)
        onAction(PurchasePointAction.DisplayCanDoWithPoints, data)
    }

    private fun displayBanner(data: Data?) {
        (data as? PurchasePointData)?.let {
            // The values are applied as given, so topBannerVisibility and bottomBannerVisibility
            // must be View visibility constants such as VISIBLE or GONE. Input that is not
            // PurchasePointData changes neither banner.
            binding.purchaseUpBanner.visibility = it.topBannerVisibility
            binding.purchaseDownBanner.visibility = it.bottomBannerVisibility
        }
    }

    // Index into pointStateList for each purchase button
    enum class ButtonPosition(val position: Int) {
        /**
         * Shared by all four layouts. TOP(0) is the 700, 500, 750 or 500 button depending on the
         * layout, and EIGHTH(8) is the 3 button in each of them.
         */
        TOP(0),
        FIRST(1),
        SECOND(2),
        THIRD(3),
        FOURTH(4),
        FIFTH(5),
        SIXTH(6),
        SEVENTH(7),
        EIGHTH(8)
    }

    /**
     * Wires the controls of all four layouts at once, whichever one chooseDisplayLayout filled. A
     * purchase button whose layout was never filled reads a null tag and so sends a null product
     * id.
     */
    private fun setOnClickListener() {
        // Expands the normal layout's extra plans: the expand button and its image disappear, and
        // the hidden plans and their text appear. The step is one-way, because nothing here
        // collapses them again.
        binding.buttonShowOtherPointPlan.setOnClickListener {
            binding.buttonShowOtherPointPlan.isVisible = false
            binding.imageShowOtherPointPlan.isVisible = false
            binding.viewOtherPointPlans.isVisible = true
            binding.textShowOtherPointPlan.isVisible = true
        }
        // Each purchase tap reads the tag stored by its show method and sends a fresh
        // PurchasePointData built from that id. The as String? cast lets a missing tag through as
        // null, but it throws ClassCastException if a non-String was stored under that key.
        binding.purchaseButton500point.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.purchaseButton500point.getTag(binding.purchaseButton500point.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }
        binding.purchaseButton350point.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.purchaseButton350point.getTag(binding.purchaseButton350point.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }
        binding.purchaseButton200point.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.purchaseButton200point.getTag(binding.purchaseButton200point.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }
        binding.purchaseButton120point.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.purchaseButton120point.getTag(binding.purchaseButton120point.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }
        binding.purchaseButton60point.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.purchaseButton60point.getTag(binding.purchaseButton60point.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }
        binding.purchaseButton33point.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.purchaseButton33point.getTag(binding.purchaseButton33point.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }
        binding.purchaseButton21point.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.purchaseButton21point.getTag(binding.purchaseButton21point.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }
        binding.purchaseButton10point.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.purchaseButton10point.getTag(binding.purchaseButton10point.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }
        binding.purchaseButton3point.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.purchaseButton3point.getTag(binding.purchaseButton3point.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }

        // First-purchase counterpart of the expand handler. Unlike the normal layout, it has no
        // text view to reveal.
        binding.buttonFirstShowOtherPointPlan.setOnClickListener {
            binding.buttonFirstShowOtherPointPlan.isVisible = false
            binding.imageFirstShowOtherPointPlan.isVisible = false
            binding.viewFirstOtherPointPlans.isVisible = true
        }
        binding.firstPurchaseButtonPoint500.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.firstPurchaseButtonPoint500.getTag(binding.firstPurchaseButtonPoint500.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }
        binding.firstPurchaseButtonPoint350.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.firstPurchaseButtonPoint350.getTag(binding.firstPurchaseButtonPoint350.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }
        binding.firstPurchaseButtonPoint200.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.firstPurchaseButtonPoint200.getTag(binding.firstPurchaseButtonPoint200.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }
        binding.firstPurchaseButtonPoint120.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.firstPurchaseButtonPoint120.getTag(binding.firstPurchaseButtonPoint120.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }
        binding.firstPurchaseButtonPoint60.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.firstPurchaseButtonPoint60.getTag(binding.firstPurchaseButtonPoint60.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }
        binding.firstPurchaseButtonPoint33.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.firstPurchaseButtonPoint33.getTag(binding.firstPurchaseButtonPoint33.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }
        binding.firstPurchaseButtonPoint21.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.firstPurchaseButtonPoint21.getTag(binding.firstPurchaseButtonPoint21.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }
        binding.firstPurchaseButtonPoint10.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.firstPurchaseButtonPoint10.getTag(binding.firstPurchaseButtonPoint10.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }
        binding.firstPurchaseButtonPoint3.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.firstPurchaseButtonPoint3.getTag(binding.firstPurchaseButtonPoint3.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }

        // Campaign buttons follow the same read-tag-and-send pattern. The campaign and premium
        // layouts get no expand handler in this method.
        binding.campaignPurchaseButtonPoint700.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.campaignPurchaseButtonPoint700.getTag(binding.campaignPurchaseButtonPoint700.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }
        binding.campaignPurchaseButtonPoint550.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.campaignPurchaseButtonPoint550.getTag(binding.campaignPurchaseButtonPoint550.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }
        binding.campaignPurchaseButtonPoint340.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.campaignPurchaseButtonPoint340.getTag(binding.campaignPurchaseButtonPoint340.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }
        binding.campaignPurchaseButtonPoint200.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.campaignPurchaseButtonPoint200.getTag(binding.campaignPurchaseButtonPoint200.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }
        binding.campaignPurchaseButtonPoint60.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.campaignPurchaseButtonPoint60.getTag(binding.campaignPurchaseButtonPoint60.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }
        binding.campaignPurchaseButtonPoint33.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.campaignPurchaseButtonPoint33.getTag(binding.campaignPurchaseButtonPoint33.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }
        binding.campaignPurchaseButtonPoint21.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.campaignPurchaseButtonPoint21.getTag(binding.campaignPurchaseButtonPoint21.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }
        binding.campaignPurchaseButtonPoint10.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.campaignPurchaseButtonPoint10.getTag(binding.campaignPurchaseButtonPoint10.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }
        binding.campaignPurchaseButtonPoint3.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.campaignPurchaseButtonPoint3.getTag(binding.campaignPurchaseButtonPoint3.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }

        // Premium buttons send their stored product ids the same way.
        binding.purchaseButtonPremiumPoint750.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.purchaseButtonPremiumPoint750.getTag(binding.purchaseButtonPremiumPoint750.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }
        binding.purchaseButtonPremiumPoint550.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.purchaseButtonPremiumPoint550.getTag(binding.purchaseButtonPremiumPoint550.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }
        binding.purchaseButtonPremiumPoint340.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.purchaseButtonPremiumPoint340.getTag(binding.purchaseButtonPremiumPoint340.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }
        binding.purchaseButtonPremiumPoint200.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.purchaseButtonPremiumPoint200.getTag(binding.purchaseButtonPremiumPoint200.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }
        binding.purchaseButtonPremiumPoint60.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.purchaseButtonPremiumPoint60.getTag(binding.purchaseButtonPremiumPoint60.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }
        binding.purchaseButtonPremiumPoint33.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.purchaseButtonPremiumPoint33.getTag(binding.purchaseButtonPremiumPoint33.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }
        binding.purchaseButtonPremiumPoint21.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.purchaseButtonPremiumPoint21.getTag(binding.purchaseButtonPremiumPoint21.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }
        binding.purchaseButtonPremiumPoint10.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.purchaseButtonPremiumPoint10.getTag(binding.purchaseButtonPremiumPoint10.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }
        binding.purchaseButtonPremiumPoint3.setOnClickListener {
            val data = PurchasePointData(choseProductId = binding.purchaseButtonPremiumPoint3.getTag(binding.purchaseButtonPremiumPoint3.id)
                as String?)
            onAction(PurchasePointAction.OnTappedPointPurchase, data)
        }

        // Both banners send OnTappedBanner with no data. bannerProcessSuccess later opens the
        // advertisementUrl carried by the data of its own state.
        binding.purchaseUpBanner.setOnClickListener {
            onAction(PurchasePointAction.OnTappedBanner)
        }
        binding.purchaseDownBanner.setOnClickListener {
            onAction(PurchasePointAction.OnTappedBanner)
        }
        // The terms, fund-settlement and history links likewise send actions without data. The
        // matching screen states are handled by onTappedOmiaiPointTerms, onTappedFundSettlement
        // and onTappedPointHistory.
        binding.purchasePointTerms.setOnClickListener {
            onAction(PurchasePointAction.OnTappedOmiaiPointTerms)
        }
        binding.purchasePointFundSettlement.setOnClickListener {
            onAction(PurchasePointAction.OnTappedFundSettlement)
        }
        binding.purchasePointHistory.setOnClickListener {
            onAction(PurchasePointAction.OnTappedPointHistory)
        }
    }
    /**
     * Both OK and cancel (back key or touch outside) send RefreshAndTransitionToPurchaseStatus, so
     * closing the dialog either way leads to the same follow-up.
     */
    private fun showPurchaseCompleteDialog(data: Data?) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.PurchaseCompleteDialogTitle)
            .setMessage(R.string.PurchaseCompleteDialogMessage)
            .setPositiveButton(R.string.DialogCommonOk) { _, _ ->
                onAction(PurchasePointAction.RefreshAndTransitionToPurchaseStatus)
            }
            .setOnCancelListener {
                onAction(PurchasePointAction.RefreshAndTransitionToPurchaseStatus)
            }
            .show()
    }

    private fun displayRestoreDialog(data: Data?) {
        // The dialog is added under the tag "restore", and this fragment's onRestoreDialogClick is
        // its listener callback.
        dialogController.show("restore", RestoreDialogFragment.newInstance())
    }

    /**
     * dialogTitle holds a string resource id as text. It is parsed with toInt, so a non-numeric
     * value throws NumberFormatException, and a null dialogTitle gives an untitled dialog. Only OK
     * leads on, to PurchaseStatusActivity without the slide animation, while cancelling just
     * closes the dialog.
     */
    private fun showNeedConsumeDialog(data: Data?) {
        AlertDialog.Builder(activity)
            .setTitle((data as? PurchasePointData)?.dialogTitle?.let { getString(it.toInt()) })
            .setMessage(R.string.PurchaseNeedConsumeDialogMessage)
            .setPositiveButton(R.string.DialogCommonOk) { _, _ ->
                val intent = Intent(activity, PurchaseStatusActivity::class.java)
                activity?.startActivity(intent)
                activity?.finish()
            }
            .show()
    }

    /**
     * The already-own, API-error and purchase-failed dialogs only inform the user: OK has a null
     * listener and just dismisses the dialog.
     */
    private fun showAlreadyOwnDialog(data: Data?) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.DialogCommonConfirm)
            .setMessage(R.string.PurchaseAlreadyOwnDialogMessage)
            .setPositiveButton(R.string.DialogCommonOk, null)
            .show()
    }

    /**
     * The message comes from the data's apiError. When data or apiError is null, the dialog shows
     * no message.
     */
    private fun showApiErrorDialog(data: Data?) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.DialogCommonConfirm)
            .setMessage((data as? PurchasePointData)?.apiError?.getMessage())
            .setPositiveButton(R.string.DialogCommonOk, null)
            .show()
    }

    private fun showPurchaseFailedDialog(data: Data?) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.DialogCommonConfirm)
            .setMessage(R.string.PurchaseFailedDialogMessage)
            .setPositiveButton(R.string.DialogCommonOk, null)
            .show()
    }

    /**
     * Shared exit to the purchase status screen: start it, slide it in from the right, then finish
     * the host activity so the back key does not return here.
     */
    private fun transitionToPurchaseStatus(data: Data?) {
        val intent = Intent(activity, PurchaseStatusActivity::class.java)
        activity?.startActivity(intent)
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
        activity?.finish()
    }

    /**
     * Opens advertisementUrl in OtherWebActivity, using info built by createGetInfo and a title
     * from R.string.CommonNaviLeftButtonTitle. The host activity is not finished here, so back
     * returns to this screen.
     */
    private fun bannerProcessSuccess(data: Data?) {
        val info = WebViewBaseFragment.createGetInfo((data as? PurchasePointData)?.advertisementUrl)
        activity?.startActivity(OtherWebActivity.createIntent(
            activity,
            resources.getString(R.string.CommonNaviLeftButtonTitle),
            info
        ))
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
    }

    /**
     * Finishes the host before applying the transition override, the reverse of the order in
     * transitionToPurchaseStatus.
     */
    private fun onTappedPointHistory(data: Data?) {
        val intent = Intent(activity, PurchasePointHistoryActivity::class.java)
        activity?.startActivity(intent)
        activity?.finish()
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
    }

    /**
     * Reads the terms URL from resources and opens it through startOtherWebActivity, then finishes
     * the host activity.
     */
    private fun onTappedOmiaiPointTerms(data: Data?) {
        val url = resources.getString(R.string.user_policy_etc_omiai_point_user_policy_url)
        startOtherWebActivity(url)
        activity?.finish()
    }

    /**
     * Unlike the other links, the fund-settlement page goes to whatever app handles ACTION_VIEW
     * for that URL, not to OtherWebActivity. The fragment's own startActivity launches it.
     */
    private fun onTappedFundSettlement(data: Data?) {
        val uri = Uri.parse(getString(R.string.user_policy_etc_representations_based_fund_settlement_act_url))
        startActivity(Intent(Intent.ACTION_VIEW, uri))
        activity?.finish()
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
    }

    /**
     * Null data does nothing. Any non-null data must be PurchasePointData, because the unchecked
     * cast throws ClassCastException otherwise. The path comes from productsEntity.premiumLottery,
     * not from the pointLottery whose image the lottery banner shows.
     */
    private fun transitionToLottery(data: Data?) {
        if (data == null) return
        val path = (data as PurchasePointData).productsEntity?.premiumLottery?.path
        val info = WebViewBaseFragment.createGetInfo(path)
        activity?.startActivity(OtherWebActivity.createIntent(
            activity,
            resources.getString(R.string.CommonLotteryCampaign),
            info
        ))
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
    }

    /**
     * Its only caller is onTappedOmiaiPointTerms. Every page it opens gets the remaining-points
     * title and request info from createPostInfoWithOmiaiToken, whatever the URL.
     */
    private fun startOtherWebActivity(url: String) {
        val title = resources.getString(R.string.PurchaseStatusRemainingPointTitle)
        val info = WebViewBaseFragment.createPostInfoWithOmiaiToken(url)
        activity?.startActivity(OtherWebActivity.createIntent(activity, title, info))
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
    }

    /**
     * The indicator states only toggle the progress bar, so each DisplayIndicator needs a later
     * HideIndicator to remove it.
     */
    private fun displayIndicator(data: Data?) {
        binding.progressBar.isVisible = true
    }

    private fun hideIndicator(data: Data?) {
        binding.progressBar.isVisible = false
    }
}
