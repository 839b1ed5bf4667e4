/*
 * Runs a swipeable card tutorial in which the user passes on or shows interest in suggested
 * members, and each swipe or button press sends that choice through the view model. The view model
 * reports results as screen states, and receiverMap routes each state to a success or failure
 * handler. These handlers update the card count in the host activity's subtitle, roll a card back
 * or re-add it after an error, and show the closing dialog once the count reaches zero. While a
 * card is dragged, the swipe listener fades the card's mask and icons and scales the round
 * buttons. The first interest swipe can be held back by an explanation dialog whose answer arrives
 * in onActivityResult. A broadcast receiver registered in onViewCreated and removed in
 * onDestroyView swaps the current card's photo, and a countdown timer shows the purchase term.
 */
package com.bellavia.android.matching.ui.tutorial

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import com.bellavia.android.library.swipe.CardStack
import com.bellavia.android.matching.activity.MainActivity
import com.bellavia.android.matching.activity.pickup.PickupMemberDetailActivity
import com.bellavia.android.matching.adapter.pickup.PickupMemberAdapter
import com.bellavia.android.matching.controller.CountDownTimerController
import com.bellavia.android.matching.databinding.FragmentTutorialLikeBinding
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment
import com.bellavia.android.matching.dialog.ConfirmationDialogFragment
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.dialog.PickupAddDialogFragment
import com.bellavia.android.matching.dialog.TutorialLikeDialogFragment
import com.bellavia.android.matching.dialog.builder.KtConfirmationDialogBuilder
import com.bellavia.android.matching.listener.OnSupportNavigateUpCallback
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.util.PrefUtils
import com.bellavia.android.matching.util.ViewUtils
import com.bellavia.android.matching.util.log.ClientOperationUtils
import com.bellavia.android.matching.widget.common.image_view.ProfilePhotoImageView
import com.bellavia.spmodel.serverexception.NotEnoughExceptionCode
import com.bellavia.spmodel.serverexception.OmiaiSystemExceptionCode
import com.bellavia.spmodel.serverexception.ServerErrorType
import com.omiai_jp.R
import entity.account.TermEntity
import entity.constant.InterestAction
import entity.member.MemberEntity
import entity.member.partial.PhotoEntity
import java.util.Date
import kotlin.math.atan
import kotlin.math.cos
import org.apache.commons.lang3.StringUtils

/**
 * Also serves as the adapter's listener for small photo taps and as the navigate-up callback;
 * navigate-up shows a confirmation dialog instead of leaving the screen.
 */
class TutorialLikeFragment : BaseFragment<TutorialLikeViewModel, FragmentTutorialLikeBinding>(TutorialLikeViewModel::class.java),
    PickupMemberAdapter.Listener,
    OnSupportNavigateUpCallback {

    override fun updateBinding(property: Property) {
    }

    companion object {
        private val TAG = TutorialLikeFragment::class.java.simpleName

        /**
         * The receiver compares each broadcast's action with this value and ignores any broadcast
         * that does not match.
         */
        private const val ACTION_IMAGE_CHANGE = "com.omiai_jp.action_image_change"
        /**
         * Extra key for the new photo URL that the receiver loads into the current card.
         */
        private const val BUNDLE_CHANGED_IMAGE_URL = "bundle_change_image_url"
        /**
         * Extra key read from the member detail result; the LIKE_FREE code discards toward section
         * 3, and any other non-empty value discards toward section 2.
         */
        private const val BUNDLE_KEY_PICKUP_ACTION = "bundle_key_pickup_action"
        /**
         * Extra key for the section string that showInterestInformationDialog stores with setExtra
         * and onActivityResult reads back.
         */
        private const val TAG_EXTRA_OBJECT = "tag_extra_object"
        private const val TAG_PROGRESS_DIALOG = "ProgressDialogFragment"
        private const val TAG_API_ERROR = "tag_api_error"
        private const val TAG_DIALOG_ADD_PICKUP = "tag_dialog_add_pickup"
        private const val TAG_DIALOG_EVENT_PICKUP_DELIVER_ERROR = "tag_dialog_event_pickup_deliver_error"
        private const val TAG_DIALOG_INTEREST_INFORMATION = "tag_dialog_interest_information"
        private const val CONFIRM_END_TUTORIAL_LIKE_TAG = "confirm_end_tutorial_like"
        private const val END_TUTORIAL_LIKE_SUCCESS_TAG = "end_tutorial_like_success"
        /**
         * onActivityResult tells results apart by these request codes. The interest information
         * code is checked first and returns early, before the other two are matched.
         */
        private const val REQUEST_CODE_PICKUP_DETAIL = 1000
        private const val REQUEST_CODE_INTEREST_INFORMATION = 2000
        private const val REQUEST_CODE_PICKUP_ADD = 4444
    }

    /**
     * Created in onViewCreated, so it stays null until the view exists; every use goes through a
     * safe call.
     */
    private var adapter: PickupMemberAdapter? = null
    /**
     * Holds the swipe stack from the layout; the receiver, the buttons and the result handlers all
     * act on its current or top card.
     */
    private var cardStack: CardStack? = null
    /**
     * lazy stores its first result. If activity is null on first access, this stays null for the
     * fragment's life, and every dialog call through it quietly does nothing.
     */
    private val dialogController: DialogController? by lazy {
        activity?.let { DialogController(this, it.supportFragmentManager) }
    }

    /**
     * One timer serves every call to updatePickupPurchaseState, which replaces its listener and
     * restarts it; onDestroyView stops it.
     */
    private val timerController = CountDownTimerController()

    override val layoutResource: Int
        get() = R.layout.fragment_tutorial_like

    /**
     * Uses the id of the first TutorialLikeScreenState entry, so the order of that enum decides
     * which property this fragment reads.
     */
    override val propertyId: String
        get() = TutorialLikeScreenState.entries.first().id

    /**
     * Replaces the photo on whichever card is on top when the broadcast arrives; it does nothing
     * before the card stack is set up.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (ACTION_IMAGE_CHANGE != intent.action) return
            if (cardStack == null) return
            val fileUrl = intent.getStringExtra(BUNDLE_CHANGED_IMAGE_URL)
            val cardStackController: CardStack? = cardStack
            val view: View? = cardStackController?.currentView
            val photoImageView: ProfilePhotoImageView? = view?.findViewById(R.id.photo)
            // Saving the URL in the view's tag lets startPickupMemberDetailActivity read it back
            // and hand the changed photo to the detail screen.
            photoImageView?.setTag(R.id.photo, fileUrl)
            photoImageView?.load(fileUrl)
        }
    }

    /**
     * This getter builds a new map on each read. It maps five states to handlers that each take
     * Data?, and every handler checks the concrete type itself.
     */
    override val receiverMap get() = mapOf<FragmentScreenState, (Data?) -> Unit>(
        TutorialLikeScreenState.SUCCESS_TUTORIAL_LIKE to ::successTutorialLike,
        TutorialLikeScreenState.ERROR_TUTORIAL_LIKE to ::failureTutorialLike,
        TutorialLikeScreenState.ERROR_TUTORIAL_LIKE_EMPTY to ::failureTutorialLikeEmpty,
        TutorialLikeScreenState.SUCCESS_PICKUP_DELIVER to ::successPickupDeliver,
        TutorialLikeScreenState.ERROR_RESPONSE_DELIVER to ::failurePickupDeliver
    )

    override fun bindViewModel(viewModel: TutorialLikeViewModel) {
        binding.viewModel = viewModel
    }

    override fun initialize() {
        onAction(TutorialLikeAction.INITIALED, null)
    }

    @Suppress("LongMethod", "CyclomaticComplexMethod")
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Register action image change
        val filter = IntentFilter(ACTION_IMAGE_CHANGE)
        // From API 33, RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within the
        // app; older versions use the two-argument overload, which has no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            activity?.registerReceiver(receiver, filter)
        }

        // Copying with apiError set to null clears any error left from an earlier request, so the
        // new action starts from the stored data without it.
        val tutorialLikeData = viewModel.getTutorialLikeProperty()?.data?.copy(apiError = null)
        onAction(TutorialLikeAction.GET_TUTORIAL_LIKE, tutorialLikeData)

        cardStack = view.findViewById(R.id.cardstack)
        binding.interestCircleIcon.setType(4)
        binding.interestCircleIcon.setOnClickListener {
            // Section 3 is the number the swipe code treats as the interest side, and discarded
            // maps it to LIKE_FREE.
            cardStack?.discardTop(3)
        }
        binding.nextCircleIcon.setType(3)
        binding.nextCircleIcon.setOnClickListener {
            // Section 2 is the number the swipe code treats as the next side, and discarded maps
            // it to PASS.
            cardStack?.discardTop(2)
        }
        binding.moreProfileText.setOnClickListener {
            val currentView = cardStack?.currentView ?: return@setOnClickListener

            // The card's first child is expected to carry the MemberEntity in its tag; any other
            // tag leaves the tap ignored.
            val childView = (currentView as? ViewGroup)?.getChildAt(0)
            val memberEntity = if (childView?.tag is MemberEntity) {
                (childView?.tag as MemberEntity)
            } else {
                return@setOnClickListener
            }

            // card click.
            memberEntity.let {
                startPickupMemberDetailActivity(currentView, it)
            }

            // footprint send
            memberEntity.basis?.userId?.run {
                // A footprint is requested only when the member has a userId, after the detail
                // screen has been started.
                viewModel.requestFootPrintLeave(this)
            }
        }

        cardStack = view.findViewById(R.id.cardstack)
        // The same layout id is given to the adapter below, so the stack and the adapter inflate
        // matching card views.
        cardStack?.setContentResource(R.layout.adapter_item_pickup_member_card)

        adapter = PickupMemberAdapter(requireContext(), R.layout.adapter_item_pickup_member_card, this)
        cardStack?.setAdapter(adapter)
        cardStack?.setListener(object : CardStack.CardEventListener {
            // Stores the angle from the latest swipeContinue so that swipeEnd can project the
            // distance onto the horizontal axis.
            private var radian = 0.0
            override fun swipeEnd(section: Int, distance: Float): Boolean {
                // Worked example: a distance of 400 px at 45 degrees gives 400 × cos(0.785) ≈ 282
                // px. At density 2 the 150 dp threshold is 300 px, so the card is not discarded.
                val swipeDistance: Int = (distance * cos(radian)).toInt()
                val threshold: Int = ViewUtils.convertDipToPixels(activity, 150f)

                //スワイプしたカードが有効な画面外移動距離か、カードの角度で判断する
                if (swipeDistance > threshold) {
                    // 説明表示済みか、気になる方向以外のスワイプならカードを捨てる
                    if (PrefUtils.isShownInterestInformation(context) || (section != 1 && section != 3)) {
                        return true
                    }
                    // On the first interest swipe the card is kept and restored. The choice is
                    // then made by the dialog result in onActivityResult, which discards toward
                    // the stored section or restores the card.
                    showInterestInformationDialog(section)
                }
                restoreCardView()

                binding.moreProfileArea.visibility = View.VISIBLE
                // Returning false keeps the card on the stack; the profile area hidden during the
                // drag is shown again first.
                return false
            }

            override fun swipeContinue(section: Int, x: Float, y: Float): Boolean {
                binding.moreProfileArea.visibility = View.GONE
                //get swipe radian for threshold check
                radian = atan((y / x).toDouble()).toFloat().toDouble()

                val currentView = cardStack?.currentView ?: return false

                // Worked example: at density 2, 110 dp is 220 px, so x = 110 gives 0.5 and a mask
                // alpha of 0.15. The value is capped at 1, so the mask never goes above 0.3.
                var alphaCoefficient =
                    x / ViewUtils.convertDipToPixels(activity, 110f)
                if (alphaCoefficient > 1f) {
                    alphaCoefficient = 1f
                }
                // 白マスクのfader
                val mask = currentView.findViewById<View>(R.id.card_white_mask)
                mask.alpha = alphaCoefficient * 0.3f
                // 丸アイコンの拡大率
                val coefficientMax = x / ViewUtils.convertDipToPixels(activity, 80f)
                var scaleCoefficient = coefficientMax
                if (coefficientMax > 1f) {
                    scaleCoefficient = 1f
                }
                /** バージョンチェック　Android8未満は対象外*/
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Sections 0 and 2 light the next icon and enlarge the next button; every
                    // other section lights the interest icon and enlarges the interest button, and
                    // the opposite icon is set to zero alpha.
                    when (section) {
                        0, 2 -> {
                            currentView.findViewById<ImageView>(R.id.nextIcon).alpha = alphaCoefficient
                            currentView.findViewById<View>(R.id.interestIcon).alpha = 0f
                            ViewUtils.scaleView(binding.nextCircleIcon, 1f + (0.5f * scaleCoefficient))
                        }
                        else -> {
                            currentView.findViewById<ImageView>(R.id.interestIcon).alpha = alphaCoefficient
                            currentView.findViewById<View>(R.id.nextIcon).alpha = 0f
                            ViewUtils.scaleView(binding.interestCircleIcon, 1f + (0.5f * scaleCoefficient))
                        }
                    }
                } else {
                    TODO("VERSION.SDK_INT < O")
                }
                return false
            }

            // Resets both buttons to normal size, records which member and action to send, and
            // hands them to the view model through the DISCARDED action.
            override fun discarded(mIndex: Int, direction: Int, discardedItem: Any) {
                ViewUtils.scaleView(binding.nextCircleIcon, 1f)
                ViewUtils.scaleView(binding.interestCircleIcon, 1f)
                // The discarded member is read at mIndex - 1. successPickupDeliver later removes
                // this same entity, and failurePickupDeliver re-adds it.
                viewModel.memberEntityDeliver = adapter?.getItem(mIndex - 1)
                val action = when (direction) {
                    // Directions 1 and 3 send a free like, and every other direction sends a pass,
                    // matching the section numbers used by the buttons.
                    1, 3 -> InterestAction.LIKE_FREE
                    else -> InterestAction.PASS
                }
                viewModel.actionDeliver = action.code
                val tutorialLikeData = viewModel.getTutorialLikeProperty()?.data?.copy(apiError = null)
                onAction(TutorialLikeAction.DISCARDED, tutorialLikeData)
                binding.moreProfileArea.visibility = View.VISIBLE
                // Worked example: with 5 cards, discarding the last one gives mIndex 5 and 5 - 5 =
                // 0, so the buttons and profile area are hidden and the empty view is shown.
                if (adapter?.count?.minus(mIndex) == 0) {
                    binding.nextCircleIcon.visibility = View.GONE
                    binding.interestCircleIcon.visibility = View.GONE
                    binding.moreProfileArea.visibility = View.GONE
                    binding.emptyArea.visibility = View.VISIBLE
                }
            }

            // Does the same as the more-profile link: reads the member from the card's first
            // child, opens the detail screen and requests a footprint.
            override fun topCardTapped(tappedItem: Any) {
                val currentView = cardStack?.currentView ?: return
                val childView = (currentView as? ViewGroup)?.getChildAt(0)
                val memberEntity: MemberEntity? = if (childView?.tag is MemberEntity) {
                    (childView?.tag as MemberEntity)
                } else {
                    return
                }

                // card click.
                memberEntity?.let {
                    startPickupMemberDetailActivity(currentView, it)
                }

                // footprint send
                memberEntity?.basis?.userId?.run {
                    viewModel.requestFootPrintLeave(this)
                }
            }
        })
    }

    /**
     * Handles the first load: dismisses the progress dialog, shows the tutorial dialog, makes the
     * cards visible, fills the adapter and starts the purchase timer. If the view model's card
     * count is 0, it goes straight to the closing dialog.
     */
    internal fun successTutorialLike(data: Data?) {
        if (data !is TutorialLikeData) return
        val pickupEntity = data.pickupEntity
        val pickupPurchaseState = pickupEntity?.purchaseState
        val tutorialLikeActivity: TutorialLikeActivity? = activity as? TutorialLikeActivity
        tutorialLikeActivity?.setSubTitle(viewModel.pickupCards)
        dialogController?.dismiss(TAG_PROGRESS_DIALOG)
        dialogController?.let {
            val dialogFragment = TutorialLikeDialogFragment()
            dialogFragment.show(it)
        }

        binding.cardArea.visibility = View.VISIBLE
        binding.moreProfileArea.visibility = View.VISIBLE

        adapter?.updateView(pickupEntity?.members)
        updatePickupPurchaseState(pickupPurchaseState)

        if (viewModel.pickupCards == 0) {
            showDialogEndTutorialLikeSuccess()
        }
    }

    /**
     * Dismisses the progress dialog and shows the API error from the data; the card views are left
     * as they were.
     */
    internal fun failureTutorialLike(data: Data?) {
        if (data !is TutorialLikeData) return
        val apiError = data.apiError
        dialogController?.dismiss(TAG_PROGRESS_DIALOG)
        dialogController?.let {
            val apiErrorDialogFragment = ApiErrorDialogFragment.newInstance(apiError)
            it.show(TAG_API_ERROR, apiErrorDialogFragment)
        }
    }

    /**
     * Hides the progress dialog and shows the empty view, leaving the card area untouched.
     */
    internal fun failureTutorialLikeEmpty(
        @Suppress("UNUSED_PARAMETER")
        data: Data?
    ) {
        dialogController?.dismiss(TAG_PROGRESS_DIALOG)
        binding.emptyArea.visibility = View.VISIBLE
    }

    /**
     * Runs after a choice is sent successfully. It removes the sent member, decrements the
     * remaining count and updates the subtitle, all before the data type check.
     */
    internal fun successPickupDeliver(data: Data?) {
        if (activity == null) return
        viewModel.pickupMembers.remove(viewModel.memberEntityDeliver)
        viewModel.pickupCards--

        val tutorialLikeActivity: TutorialLikeActivity? = activity as? TutorialLikeActivity
        val pickupCards = viewModel.pickupCards
        tutorialLikeActivity?.setSubTitle(pickupCards)

        if (data !is TutorialLikeData) return
        val tutorialDeliverEntity = data.tutorialDeliverEntity ?: return
        // A remaining count of 0 from the server logs the end of the tutorial and shows the
        // closing dialog.
        if (tutorialDeliverEntity.count == 0) {
            ClientOperationUtils.sendAppLog(
                context,
                R.string.AppLogClassTutorialLikeFragment,
                R.string.AppLogMethodSuccessPickupDeliver,
                null,
                R.string.AppLogCommentEndTutorialLike
            )
            showDialogEndTutorialLikeSuccess()
        }
    }

    /**
     * The first three branches move the card back onto the stack and show a dialog. Any other
     * error, including an invalid signature when retryingSignature is false, re-adds the member to
     * the adapter instead.
     */
    internal fun failurePickupDeliver(data: Data?) {
        if (data !is TutorialLikeData) return
        val apiError = data.apiError
        if (
            apiError != null &&
            apiError.matches(
                ServerErrorType.OMIAI_SYSTEM_EXCEPTION,
                OmiaiSystemExceptionCode.INVALID_SIGNATURE
            ) &&
            viewModel.retryingSignature
        ) {
            // 不正なシグネチャの場合、カードを戻してエラーを表示する
            cardStack?.reverse()
            // Clearing the flag means a second invalid-signature failure no longer matches this
            // branch and falls to the re-add path.
            viewModel.retryingSignature = false
            dialogController?.let {
                val apiErrorDialogFragment = ApiErrorDialogFragment.newInstance(apiError)
                it.show(TAG_API_ERROR, apiErrorDialogFragment)
            }
        } else if (apiError != null && apiError.matches(
                ServerErrorType.NOT_ENOUGH_EXCEPTION,
                NotEnoughExceptionCode.NO_PERMISSION_USE_POINT_TO_ADD_PICKUP
            )
        ) {
            // Pickupを追加できる残高が無い場合
            cardStack?.reverse()
            // The add-pickup dialog reports its result under REQUEST_CODE_PICKUP_ADD, which
            // onActivityResultForPickupAdd handles.
            dialogController?.let {
                val pickupAddDialogFragment = PickupAddDialogFragment.newInstance(REQUEST_CODE_PICKUP_ADD)
                it.show(TAG_DIALOG_ADD_PICKUP, pickupAddDialogFragment)
            }
        } else if (apiError != null && apiError.matches(
                ServerErrorType.NOT_ENOUGH_EXCEPTION,
                NotEnoughExceptionCode.ZERO
            ) || apiError != null && apiError.matches(
                ServerErrorType.NOT_ENOUGH_EXCEPTION,
                NotEnoughExceptionCode.IS_NOT_TERM_TO_REQUEST_ADD_PICKUP
            )
        ) {
            // pickupの残回数が無い場合、残回数がないダイアログか通信でエラーがかえってきた場合
            cardStack?.reverse()
            dialogController?.let {
                val apiErrorDialogFragment = ApiErrorDialogFragment.newInstance(apiError)
                it.show(TAG_API_ERROR, apiErrorDialogFragment)
            }
        } else {
            // Worked example: 5 cards with currIndex 5 gives 0, so the empty view is hidden and
            // the buttons return before the member is appended at the end.
            val currIndex = cardStack?.currIndex
            val adapterSize = currIndex?.let { adapter?.count?.minus(it) }
            if (adapterSize == 0) {
                binding.emptyArea.visibility = View.GONE
                binding.nextCircleIcon.visibility = View.VISIBLE
                binding.interestCircleIcon.visibility = View.VISIBLE
            }
            adapter?.addMemberEntity(viewModel.memberEntityDeliver)
            adapter?.notifyDataSetChanged()
        }

        // The message is chosen case-sensitively from the action saved in discarded. Once the data
        // type check passes, this error dialog is shown after whichever branch ran.
        val messageRes = if (viewModel.actionDeliver.equals(InterestAction.LIKE_FREE.code, false)) {
            R.string.PickupInterestErrorMessage
        } else {
            R.string.PickupNextErrorMessage
        }
        val confirmationDialogFragment = ConfirmationDialogFragment.Builder(
            context
        ).setBody(messageRes)
            .setHasCheck(false)
            .setHasNegativeButton(false)
            .create()
        dialogController?.let {
            it.show(TAG_DIALOG_EVENT_PICKUP_DELIVER_ERROR, confirmationDialogFragment)
        }
    }

    /**
     * Undoes the drag effects on the current card: both icons and the white mask return to zero
     * alpha, and both buttons return to scale 1.
     */
    private fun restoreCardView() {
        val currentView = cardStack?.currentView ?: return
        currentView.findViewById<View>(R.id.nextIcon).alpha = 0f
        currentView.findViewById<View>(R.id.interestIcon).alpha = 0f
        ViewUtils.scaleView(binding.nextCircleIcon, 1.0f)
        ViewUtils.scaleView(binding.interestCircleIcon, 1.0f)
        currentView.findViewById<View>(R.id.card_white_mask).alpha = 0f
    }

    /**
     * The section is stored as a string extra so that onActivityResult can discard the held card
     * in the same direction.
     */
    private fun showInterestInformationDialog(section: Int) {
        val confirmationDialogFragment = ConfirmationDialogFragment.Builder(
            context
        ).setBody(R.string.PickupInterestInformation)
            .setPositiveLabel(R.string.DialogCommonOkJp)
            .setHasCheck(false)
            .setHasNegativeButton(true)
            .setExtra(section.toString())
            .setRequestCode(REQUEST_CODE_INTEREST_INFORMATION)
            .create()
        dialogController?.let {
            it.show(TAG_DIALOG_INTEREST_INFORMATION, confirmationDialogFragment)
        }

        // The flag is set when the dialog is shown, before the user answers, so later interest
        // swipes take the direct discard path.
        PrefUtils.setShownInterestInformation(context)
    }

    /**
     * Unregisters the receiver that onViewCreated registered, and stops the timer so it does not
     * update views that are being destroyed.
     */
    override fun onDestroyView() {
        activity?.unregisterReceiver(receiver)
        timerController.stop()
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == REQUEST_CODE_INTEREST_INFORMATION) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val text: String? = intent?.getStringExtra(TAG_EXTRA_OBJECT)
                    if (!text.isNullOrEmpty()) {
                        // The text is parsed back into the section number that was stored in
                        // showInterestInformationDialog.
                        val section = text.toInt()
                        cardStack?.discardTop(section)
                    }
                }

                // Cancelling leaves the held card in place and clears its drag effects.
                Activity.RESULT_CANCELED -> restoreCardView()
                else -> {
                }
            }
            // Results for this request code return here without reaching the superclass call
            // below.
            return
        }

        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    REQUEST_CODE_PICKUP_DETAIL -> if (intent != null) {
                        onActivityResultForPickupMemberDetail(intent)
                    }

                    REQUEST_CODE_PICKUP_ADD -> if (intent != null) {
                        onActivityResultForPickupAdd(intent)
                    }

                    else -> {
                    }
                }
            }

            else -> {
            }
        }
        // Results other than the interest information one reach the superclass here, whether or
        // not they were handled above.
        super.onActivityResult(requestCode, resultCode, intent)
    }

    private fun onActivityResultForPickupMemberDetail(intent: Intent) {
        val action = intent.getStringExtra(BUNDLE_KEY_PICKUP_ACTION)
        // The double negative means the method returns when the action is null or empty.
        if (!StringUtils.isNotEmpty(action)) return

        val section: Int = if (action == InterestAction.LIKE_FREE.code) 3 else 2
        // Handler() binds to the current thread's looper, so the discard runs in a later message,
        // after this result callback has finished.
        Handler().post { cardStack?.discardTop(section) }
    }

    /**
     * Shown from onSupportNavigateUp. Its cancel-side button, labelled as ending, logs the early
     * end and opens the closing dialog.
     */
    private fun showDialogConfirmEndTutorialLike() {
        val context = this.context ?: return

        val alertDialogFragment = KtConfirmationDialogBuilder(context)
            .setTitle(R.string.TutorialLikeDialogTitle)
            .setBody(R.string.TutorialLikeDialogMessage)
            .setCancelText(R.string.TutorialLikeDialogButtonEnd)
            .setCancelTextBold()
            .setNegativeButton {
                ClientOperationUtils.sendAppLog(
                    context,
                    R.string.AppLogClassTutorialLikeActivity,
                    R.string.AppLogMethodShowDialogConfirmEndTutorialLike,
                    null,
                    R.string.AppLogCommentEndWithDialogTutorialLike
                )
                showDialogEndTutorialLikeSuccess()
            }
            .setButtonText(R.string.TutorialLikeDialogButtonContinue)
            .setButtonTextBold()
            .setCancelableBack(false)
            .create()

        dialogController?.show(CONFIRM_END_TUTORIAL_LIKE_TAG, alertDialogFragment)
    }

    /**
     * The closing dialog's only button opens MainActivity and finishes the current activity. It
     * returns early when the fragment has no context.
     */
    internal fun showDialogEndTutorialLikeSuccess() {
        val context = this.context ?: return

        val alertDialogFragment = KtConfirmationDialogBuilder(context)
            .setTitle(R.string.EndTutorialLikeDialogTitle)
            .setBody(R.string.EndTutorialLikeDialogMessage)
            .setButtonText(R.string.EndTutorialLikeDialogButton)
            .setButtonTextBold()
            .setPositiveButton {
                startMainActivity()
            }
            .setCancelableBack(false)
            .create()

        dialogController?.show(END_TUTORIAL_LIKE_SUCCESS_TAG, alertDialogFragment)
    }

    private fun startMainActivity() {
        startActivity(Intent(activity, MainActivity::class.java))
        activity?.finish()
    }

    /**
     * Gives shared-element names to the card's photo, text areas, label and both round buttons,
     * then starts the detail screen for a result under REQUEST_CODE_PICKUP_DETAIL.
     */
    private fun startPickupMemberDetailActivity(view: View, memberEntity: MemberEntity) {
        val photoImageView: View = view.findViewById(R.id.photo)
        photoImageView.let { ViewCompat.setTransitionName(it, resources.getString(R.string.PickupSharedPhoto)) }

        val nextCircleIcon = activity?.findViewById<View>(R.id.nextCircleIcon)
        nextCircleIcon?.let {
            ViewCompat.setTransitionName(it, resources.getString(R.string.PickupSharedNextCircleIcon))
        }

        val interestCircleIcon = activity?.findViewById<View>(R.id.interestCircleIcon)
        interestCircleIcon?.let {
            ViewCompat.setTransitionName(it, resources.getString(R.string.PickupSharedInterestCircleIcon))
        }

        val nicknameArea = view.findViewById<View>(R.id.nicknameArea)
        nicknameArea.let { ViewCompat.setTransitionName(nicknameArea, resources.getString(R.string.PickupSharedNicknameArea)) }

        val newLabelView = view.findViewById<View>(R.id.newLabel)
        newLabelView?.let { ViewCompat.setTransitionName(it, resources.getString(R.string.PickupSharedNewLabel)) }

        val profileArea = view.findViewById<View>(R.id.profileArea)
        profileArea.let { ViewCompat.setTransitionName(profileArea, resources.getString(R.string.PickupSharedProfileArea)) }

        val selfIntroduction = view.findViewById<View>(R.id.selfIntroduction)
        selfIntroduction.let { ViewCompat.setTransitionName(selfIntroduction, resources.getString(R.string.PickupSharedSelfIntroduction)) }

        // A member counts as having several photos when any image is not the main one; only then
        // is the photo selector named and included in the transition.
        val isMultiplePhotoMember = memberEntity.basis.images.any { photoEntity: PhotoEntity -> !photoEntity.main }
        val photoSelectorView = view.findViewById<View>(R.id.photoSelector)
        if (isMultiplePhotoMember) {
            photoSelectorView.let { ViewCompat.setTransitionName(it, resources.getString(R.string.PickupSharedPhotoSelector)) }
        }

        // Reads the URL that the receiver stored in the photo's tag, if any, so the detail screen
        // can show the updated photo.
        val changedImageUrl = (view.findViewById<View>(R.id.photo) as? ProfilePhotoImageView)?.getTag(R.id.photo) as? String
        val intent = PickupMemberDetailActivity.createIntent(context, memberEntity, changedImageUrl)

        // The two bundles differ only in the photo selector pair. When activity is null the bundle
        // is null, and the activity starts without a scene transition.
        val bundle = if (isMultiplePhotoMember) {
            activity?.let {
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    it,
                    Pair(photoImageView, resources.getString(R.string.PickupSharedPhoto)),
                    Pair(nextCircleIcon, resources.getString(R.string.PickupSharedNextCircleIcon)),
                    Pair(interestCircleIcon, resources.getString(R.string.PickupSharedInterestCircleIcon)),
                    Pair(photoSelectorView, resources.getString(R.string.PickupSharedPhotoSelector)),
                    Pair(nicknameArea, resources.getString(R.string.PickupSharedNicknameArea)),
                    Pair(profileArea, resources.getString(R.string.PickupSharedProfileArea)),
                    Pair(selfIntroduction, resources.getString(R.string.PickupSharedSelfIntroduction)),
                    Pair(newLabelView, resources.getString(R.string.PickupSharedNewLabel))
                ).toBundle()
            }
        } else {
            activity?.let {
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    it,
                    Pair(photoImageView, resources.getString(R.string.PickupSharedPhoto)),
                    Pair(nextCircleIcon, resources.getString(R.string.PickupSharedNextCircleIcon)),
                    Pair(interestCircleIcon, resources.getString(R.string.PickupSharedInterestCircleIcon)),
                    Pair(nicknameArea, resources.getString(R.string.PickupSharedNicknameArea)),
                    Pair(profileArea, resources.getString(R.string.PickupSharedProfileArea)),
                    Pair(selfIntroduction, resources.getString(R.string.PickupSharedSelfIntroduction)),
                    Pair(newLabelView, resources.getString(R.string.PickupSharedNewLabel))
                ).toBundle()
            }
        }

        startActivityForResult(intent, REQUEST_CODE_PICKUP_DETAIL, bundle)
    }

    /**
     * Adds the purchased cards to the remaining count, refreshes the subtitle and restarts the
     * timer with the new term.
     */
    private fun onActivityResultForPickupAdd(intent: Intent) {
        val entity: PickupAddDialogFragment.ResultEntity = PickupAddDialogFragment.getResultEntity(intent)
        viewModel.pickupCards = viewModel.pickupCards + entity.pickupCards
        val tutorialLikeActivity: TutorialLikeActivity? = activity as? TutorialLikeActivity
        tutorialLikeActivity?.setSubTitle(viewModel.pickupCards)

        updatePickupPurchaseState(entity.term)
    }

    /**
     * A null term hides the timer text. Otherwise the text is shown and counts down to expiredAt
     * in MMSS format.
     */
    private fun updatePickupPurchaseState(state: TermEntity?) {
        if (state == null) {
            binding.pickupPurchaseState.textPickupTimer.visibility = View.GONE
            return
        }

        binding.pickupPurchaseState.textPickupTimer.visibility = View.VISIBLE
        val timerText = binding.pickupPurchaseState.textPickupTimer
        timerController.setListener(object : CountDownTimerController.OnTimerListener {
            override fun onUpdate(expireAt: Date) {
                val timer = CountDownTimerController.Type.MMSS.getDisplayTime(expireAt)
                timerText.text = timer
            }

            override fun onEnd() {
                // On finish, the text is formatted against the current time, which shows the end
                // state instead of leaving the last tick on screen.
                val timer = CountDownTimerController.Type.MMSS.getDisplayTime(Date())
                timerText.text = timer
            }
        })
        timerController.start(state.expiredAt)
    }

    /**
     * Tapping a small photo only requests a footprint for that user; the detail screen is not
     * opened.
     */
    override fun clickSmallPhoto(userId: Long) {
        viewModel.requestFootPrintLeave(userId)
    }

    /**
     * Returning true marks navigate-up as handled here, so the screen stays open until the user
     * chooses in the confirmation dialog.
     */
    override fun onSupportNavigateUp(): Boolean {
        showDialogConfirmEndTutorialLike()
        return true
    }
}
