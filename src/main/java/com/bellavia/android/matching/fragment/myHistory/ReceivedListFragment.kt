/*
 * Shows members who sent interest to the user as a swipeable card stack, where each discarded card
 * asks the view model to thank or skip that member. Results come back through the view model's
 * result observer, which hides the progress bar, opens one-time information and message dialogs,
 * shows a matching snackbar, toggles the highlight banner or undoes a failed discard. A
 * retryingSignature flag is shared by the discard handler, that observer and getSignature, so an
 * invalid-signature failure fetches a new signature once and resends the thanks before giving up.
 * Loading starts from onTabSelected, and profile details and the highlight screen are opened for
 * results, so request codes 99 and 1007 are matched again in onActivityResult.
 */
package com.bellavia.android.matching.fragment.myHistory

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import com.bellavia.android.library.swipe.CardStack
import com.bellavia.android.matching.activity.highlight.HighLightActivity
import com.bellavia.android.matching.activity.myHistory.SkipListActivity
import com.bellavia.android.matching.activity.profile.AbsProfileDetailActivity
import com.bellavia.android.matching.activity.profile.ProfileDetailActivity
import com.bellavia.android.matching.adapter.memberList.ReceivedListAdapter
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils
import com.bellavia.android.matching.controller.DialogFragmentController
import com.bellavia.android.matching.databinding.FragmentReceivedListBinding
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment
import com.bellavia.android.matching.dialog.ConfirmationDialogFragment
import com.bellavia.android.matching.dialog.InterestMessageReceiveDialogFragment
import com.bellavia.android.matching.dialog.ThanksInformationDialogFragment
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment
import com.bellavia.android.matching.listener.OnTabSelectedListener
import com.bellavia.android.matching.listener.ScreenCodeListener
import com.bellavia.android.matching.scheme.AppUrlScheme
import com.bellavia.android.matching.util.ActivityTransitionUtils
import com.bellavia.android.matching.util.PrefUtils
import com.bellavia.android.matching.util.ViewUtils
import com.bellavia.android.matching.viewModel.ReceivedListViewModel
import com.bellavia.android.matching.viewModel.ReceivedListViewModel.Result.FailedLoadList
import com.bellavia.android.matching.viewModel.ReceivedListViewModel.Result.FailedThanksOrSkip
import com.bellavia.android.matching.viewModel.ReceivedListViewModel.Result.NeedReload
import com.bellavia.android.matching.viewModel.ReceivedListViewModel.Result.ShouldShowHighlightAppeal
import com.bellavia.android.matching.viewModel.ReceivedListViewModel.Result.ShowMatching
import com.bellavia.android.matching.viewModel.ReceivedListViewModel.Result.SuccessLoadList
import com.bellavia.android.matching.widget.function.SnackBarMatching
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.provider.LoggingActionProvider
import com.bellavia.spmodel.provider.accountSignature.AccountSignatureProviderImpl
import com.bellavia.spmodel.serverexception.OmiaiSystemExceptionCode
import com.bellavia.spmodel.serverexception.ServerErrorType
import com.omiai_jp.R

import entity.constant.ScreenCode
import entity.member.MemberEntity

import kotlin.math.atan
import kotlin.math.cos

/**
 * Also serves as the tab and screen-code listener for its host and as the callback of the interest
 * message dialog, whose profile button leads to the same detail screen as tapping a card.
 */
class ReceivedListFragment : AbsCompatibilityFragment(),
        OnTabSelectedListener,
        ScreenCodeListener,
        InterestMessageReceiveDialogFragment.Callback {

    /**
     * Assigned in onCreateView; the observers and listeners that touch views rely on it being set
     * by the time they run.
     */
    private lateinit var binding: FragmentReceivedListBinding

    private lateinit var viewModel: ReceivedListViewModel
    /**
     * Set by onTabSelected and cleared by onTabUnselected; a list that finishes loading while the
     * tab is not selected opens no dialogs.
     */
    private var isTabSelected: Boolean = false
    /**
     * Created in onCreate and given onResume, onPause and onDestroy below, so every dialog of this
     * fragment goes through it.
     */
    private lateinit var dialogFragmentController: DialogFragmentController

    /**
     * Built in onCreateView and read by the list observer, the card listener and onActivityResult,
     * which treat index 0 or the stack's current index as the top card.
     */
    private lateinit var adapter: ReceivedListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProviders.of(this).get(ReceivedListViewModel::class.java).apply {
            // The observer is tied to the fragment, not its view, and each branch handles one
            // result type from the view model.
            addResultObserver(this@ReceivedListFragment) {
                when (it) {
                    is SuccessLoadList -> {
                        binding.progressBar.visibility = View.GONE
                        // The progress bar is hidden before this check, so it never stays visible
                        // even when the dialogs below are skipped.
                        if (!isTabSelected) return@addResultObserver
                        list.value?.let { list ->
                            if (list.isNotEmpty()) {
                                // The first member is the top card, so its special message, if
                                // any, is shown as soon as the list arrives.
                                showMessageDialog(list[0])

                                // Shown only while the preference says it has not been shown, and
                                // the preference is written right after.
                                if (!PrefUtils.isShownThanksInformation(activity)) {
                                    ThanksInformationDialogFragment.newInstance().also {
                                        dialogFragmentController.show(it, "tag_dialog_thanks_information")
                                    }
                                    PrefUtils.setShownThanksInformation(activity)
                                }
                            }
                        }
                    }
                    is FailedLoadList -> {
                        ApiErrorDialogFragment.show(it.error, dialogFragmentController)
                        binding.progressBar.visibility = View.GONE
                    }
                    is FailedThanksOrSkip -> {
                        // An invalid signature gets exactly one retry: the first failure fetches a
                        // new signature and resends the thanks, and a second failure during that
                        // retry shows the error and calls reverse on the card stack.
                        if (it.error.matches(ServerErrorType.OMIAI_SYSTEM_EXCEPTION,
                                        OmiaiSystemExceptionCode.INVALID_SIGNATURE)) {
                            if (retryingSignature) { // 署名取得後リトライ中なら
                                retryingSignature = false
                                ApiErrorDialogFragment.show(it.error, dialogFragmentController)
                                binding.cardStack.reverse()
                            } else {
                                retryingSignature = true
                                getSignature(it.targetMember)
                            }
                        } else {
                            ApiErrorDialogFragment.show(it.error, dialogFragmentController)
                            // For other errors reverse is called only when isInterestFailed is
                            // false.
                            if (!it.isInterestFailed) {
                                binding.cardStack.reverse()
                            }
                        }
                    }
                    is NeedReload -> loadList()
                    is ShowMatching -> {
                        FirebaseAnalyticsUtils.AnalyticsCV.MatchingCV.send(requireContext())
                        // The snackbar's click opens the message view for the matched user id
                        // through the activity it is shown in.
                        SnackBarMatching(
                                context,
                                it.memberEntity.basis.userId.toString(),
                                it.memberEntity.basis.mainPhoto.path,
                                object : SnackBarMatching.OnClickListener {
                                    override fun onClick(userId: String, activity: Activity) {
                                        FirebaseAnalyticsUtils.AnalyticsSelectContent.SendGreetingLink.send(context)
                                        activity.startActivity(AppUrlScheme.createIntentForMessageView(activity, userId))
                                    }
                                }
                        ).show(activity as Activity)
                        FirebaseAnalyticsUtils.AnalyticsPage.MatchingEstablishedDialog.send(requireContext())
                        val v = activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        // Runs the vibrator for 300 milliseconds.
                        v.vibrate(300)
                    }
                    is ShouldShowHighlightAppeal -> {
                        // The banner lives inside the empty-list layout and follows shouldShow
                        // directly.
                        if (it.shouldShow) {
                            binding.emptyReceivedList.highlightBanner.layoutHighlightBanner.visibility = View.VISIBLE
                        } else {
                            binding.emptyReceivedList.highlightBanner.layoutHighlightBanner.visibility = View.GONE
                        }
                    }
                }

            }
        }

        // Set after the observer is registered; results that arrive later use it to show dialogs.
        dialogFragmentController = DialogFragmentController(childFragmentManager)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_received_list, container, false)

        // Clears any observer owned by the fragment itself; the new one is bound to the view
        // lifecycle and is dropped when the view is destroyed.
        viewModel.list.removeObservers(this)
        // LiveData delivers only once the view lifecycle is started, after this method returns, so
        // the adapter created below exists by the first update. A null list changes nothing; an
        // empty one hides the cards and shows the empty layout.
        viewModel.list.observe(viewLifecycleOwner) {
            if (it != null) {
                if (!it.isEmpty()) {
                    adapter.updateView(it)

                    binding.cardArea.visibility = View.VISIBLE

                    // Card height is measured once after layout as the space between the interest
                    // count's bottom and the button area's top, minus 20dp. With top 1400px,
                    // bottom 200px and density 2 the card gets 1400 - 200 - 40 = 1160px.
                    ViewUtils.doOnlyOnceOnGlobalLayout(binding.interestButtonArea) {
                        val interestButtonAreaTop = binding.interestButtonArea.top
                        val interestCountHeight = binding.interestCount.bottom
                        val height = interestButtonAreaTop - interestCountHeight - ViewUtils.convertDipToPixels(context, 20f)

                        adapter.setCardHeight(height)
                        adapter.notifyDataSetChanged()
                    }

                    binding.emptyReceivedList.root.visibility = View.GONE

                    binding.cardStack.reset(true)
                } else {
                    binding.cardArea.visibility = View.GONE
                    binding.emptyReceivedList.root.visibility = View.VISIBLE
                }
            }
        }
        viewModel.received.removeObservers(this)
        viewModel.received.observe(viewLifecycleOwner) {
            // Shows the count held in the view model's received value.
            binding.interestCount.text = getString(R.string.NewInterestCount, it)
        }

        binding.emptyReceivedList.buttonEmpty.setOnClickListener { startSkipList() }

        binding.skipCircleIcon.setType(6)
        // Tapping a circle icon discards the top card without a swipe.
        binding.skipCircleIcon.setOnClickListener {
            binding.cardStack.discardTop(2)
        }
        binding.thanksCircleIcon.setType(5)
        binding.thanksCircleIcon.setOnClickListener {
            binding.cardStack.discardTop(3)
        }

        // The stack and the adapter use the same card layout; the listener drives swipe feedback
        // and the thanks or skip requests.
        binding.cardStack.setContentResource(R.layout.adapter_item_received_list_card)
        adapter = ReceivedListAdapter(requireContext(), R.layout.adapter_item_received_list_card)
        binding.cardStack.setAdapter(adapter)
        binding.cardStack.setListener(cardEventListener)

        binding.emptyReceivedList.highlightBanner.buttonHighlight.setOnClickListener { startHighlight(FirebaseAnalyticsUtils.HighLightEventParam.FromReceivedList) }

        return binding.root
    }

    override fun onResume() {
        dialogFragmentController.onResume()

        super.onResume()
    }

    override fun onPause() {
        dialogFragmentController.onPause()

        super.onPause()
    }

    override fun onDestroy() {
        dialogFragmentController.onDestroy()

        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.actionShowSkipList) {
            startSkipList()

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results go to the superclass without any handling here.
        if (resultCode != AppCompatActivity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }

        when (requestCode) {
            // 99 is the request code of startMemberDetail; the returned data says whether the
            // member got interest or was blocked.
            99 -> {
                LoggingActionProvider().sendScreenViewLog(ScreenCode.RELATION_RECEIVED)

                val resultData = data?.getSerializableExtra("key_result_data") as AbsProfileDetailActivity.ActionResultData

                // In either case the top card's member, adapter item 0, is removed, reassigning
                // value makes the list observer redraw the stack, and the received count drops by
                // one.
                if (resultData.interested || resultData.blocked) {
                    val mutableList = viewModel.list.value as? MutableList<MemberEntity>
                    mutableList?.remove(adapter.getItem(0))

                    viewModel.list.value = mutableList
                    viewModel.decrementReceivedCount()
                }
            }
            // 1007 is the request code of startHighlight; the banner state is requested again
            // after returning.
            1007 -> {
                viewModel.requestHighlightState()
            }
        }
    }

    /**
     * Handles drags, swipe ends, discards and taps on the card stack; swipeContinue stores the
     * drag angle that swipeEnd then uses.
     */
    private val cardEventListener = object : CardStack.CardEventListener {

        // Angle of the last drag from atan(dy/dx), so it lies between -π/2 and π/2 and its cosine
        // is never negative.
        private var radian: Double = 0.0

        override fun swipeEnd(section: Int, distance: Float): Boolean {
            // Projects the swipe distance onto the horizontal axis. Example: a 300px swipe at 45
            // degrees gives 300 × 0.707 ≈ 212px; at density 2 the 150dp threshold is 300px, so the
            // card stays and the feedback is reset.
            val translateX = distance * cos(radian)

            // Returning false keeps the card, and the card icons, mask and circle scales go back
            // to rest. With no activity the swipe is always rejected.
            if (activity == null || translateX.toInt() <= ViewUtils.convertDipToPixels(activity, 150f)) {
                val topCard = binding.cardStack.currentView
                if (topCard != null) {
                    topCard.findViewById<View>(R.id.nextIcon).alpha = 0f
                    topCard.findViewById<View>(R.id.interestIcon).alpha = 0f

                    ViewUtils.scaleView(binding.skipCircleIcon, 1f)
                    ViewUtils.scaleView(binding.thanksCircleIcon, 1f)

                    topCard.findViewById<View>(R.id.card_white_mask).alpha = 0f
                }
                return false
            } else {
                return true
            }
        }

        override fun swipeContinue(section: Int, distanceX: Float, distanceY: Float): Boolean {
            // When distanceX is 0 and distanceY is not, the float division gives infinity, so the
            // angle becomes ±π/2 and swipeEnd sees almost no horizontal travel.
            radian = atan((distanceY / distanceX).toDouble())

            val topCard = binding.cardStack.currentView
            if (topCard != null) {
                run {
                    // distanceX over 110dp, capped at 1; the mask gets 30% of it. At density 2,
                    // distanceX 110px gives 110/220 = 0.5 and mask alpha 0.15.
                    val whiteRatio =
                            (distanceX / ViewUtils.convertDipToPixels(activity!!, 110f)).let {
                                if (it > 1) 1f else it
                            }
                    topCard.findViewById<View>(R.id.card_white_mask).alpha = whiteRatio * 0.3f
                    // distanceX over 80dp, capped at 1 and scaled by 0.3, so a circle icon grows
                    // to at most 1.3 times its size; 80px at density 2 gives 0.5 × 0.3 = 0.15,
                    // scale 1.15.
                    val circleRatio =
                            (distanceX / ViewUtils.convertDipToPixels(activity!!, 80f)).let {
                                if (it > 1) 1f else it
                            } * 0.3f

                    // Sections 0 and 2 show the next icon and grow the skip circle; any other
                    // section shows the interest icon and grows the thanks circle, so only one
                    // card icon is visible at a time.
                    if (section == 0 || section == 2) {
                        val nextIcon = topCard.findViewById<ImageView>(R.id.nextIcon)
                        nextIcon.alpha = whiteRatio
                        topCard.findViewById<View>(R.id.interestIcon).alpha = 0f

                        ViewUtils.scaleView(binding.skipCircleIcon, 1 + circleRatio)
                    } else {
                        val interestIcon = topCard.findViewById<ImageView>(R.id.interestIcon)
                        interestIcon.alpha = whiteRatio
                        topCard.findViewById<View>(R.id.nextIcon).alpha = 0f

                        ViewUtils.scaleView(binding.thanksCircleIcon, 1 + circleRatio)
                    }
                }
            }
            // Always false; dragging only drives the visual feedback above.
            return false
        }

        override fun discarded(section: Int, direction: Int, data: Any?) {
            ViewUtils.scaleView(binding.skipCircleIcon, 1f)
            ViewUtils.scaleView(binding.thanksCircleIcon, 1f)

            // section is used as one past the discarded card's index. With 5 items and section 1,
            // item 0 is discarded and item 1 becomes the new top with its message dialog; when
            // section equals the count the last card is gone and no dialog opens.
            val discarded = adapter.getItem(section - 1)

            if (section != adapter.count) {
                val newTop = adapter.getItem(section)
                showMessageDialog(newTop)
            }

            // The item leaves the view model's list before the request, whatever the direction.
            viewModel.removeItem(discarded)

            when (direction) {
                // Directions 1 and 3 thank the member, and retryingSignature is cleared so a new
                // invalid-signature failure gets its own retry; any other direction is a skip.
                1, 3 -> {
                    FirebaseAnalyticsUtils.AnalyticsSelectContent.ThanksLink.send(context)
                    retryingSignature = false
                    viewModel.requestThanks(discarded)
                }
                else -> {
                    // The skip information dialog has a single OK button and is shown only until
                    // the preference records it.
                    if (!PrefUtils.isShownSkipInformation(activity)) {
                        val confirmationDialog = ConfirmationDialogFragment.Builder(activity)
                                .setBody(R.string.SkipInformation)
                                .setPositiveLabel(android.R.string.ok)
                                .setHasCheck(false)
                                .setHasNegativeButton(false)
                                .create()
                        dialogFragmentController.show(confirmationDialog, "tag_dialog_skip_information")
                        PrefUtils.setShownSkipInformation(activity)
                    }
                    viewModel.requestSkip(discarded)
                }
            }
        }

        override fun topCardTapped(data: Any?) {
            // Finds the member by the stack's current index, not by the tap data.
            val discarded = adapter.getItem(binding.cardStack.currIndex)

            startMemberDetail(discarded.basis.userId)
        }
    }

    /**
     * The footprint request goes out even when the fragment is detached; only the detail screen,
     * opened with request code 99 and a slide-in transition, needs the activity.
     */
    private fun startMemberDetail(userId: Long) {
        viewModel.requestFootPrintLeave(userId)
        if (activity != null) {
            ProfileDetailActivity.createIntent(activity, userId.toString())
                    .apply {
                        AbsProfileDetailActivity.setReferrer(this, ScreenCode.RECEIVED_SWIPE.referrer)

                        startActivityForResult(this, 99)
                    }
            ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
        }
    }

    /**
     * True only while a thanks is being resent after fetching a new signature; set and cleared by
     * the result observer, the discard handler and getSignature's failure path.
     */
    private var retryingSignature: Boolean = false

    /**
     * Fetches a new account signature and, on success, resends the thanks for the member whose
     * request failed.
     */
    private fun getSignature(memberEntity: MemberEntity) {
        val client = OsModelSettings.getInstance().okHttpClientIf!!

        // A failed signature request clears the retry flag and shows the error. A successful one
        // stores the signature before resending the thanks for the same member.
        AccountSignatureProviderImpl(client).request { either ->
            either.either(
                    {
                        retryingSignature = false
                        ApiErrorDialogFragment.show(it, dialogFragmentController)
                    },
                    {
                        PrefUtils.putOmiaiSignature(context, it.signature)

                        viewModel.requestThanks(memberEntity)
                    }
            )
        }
    }

    /**
     * Loading starts only once onCreate has created the view model; before that only the flag is
     * set. The badge update happens only when the caller asks for it.
     */
    override fun onTabSelected(needsUpdating: Boolean) {
        isTabSelected = true
        if (this::viewModel.isInitialized) {
            loadList()
            if (needsUpdating) {
                viewModel.updateTabBadge()
            }
        }
    }

    override fun onTabReselected() {
        // donothing
    }

    override fun onTabUnselected() {
        isTabSelected = false
    }

    private fun loadList() {
        viewModel.requestReceivedList()
        // The progress bar shown here is hidden again by the SuccessLoadList or FailedLoadList
        // result.
        binding.progressBar.visibility = View.VISIBLE
    }

    private fun showMessageDialog(targetMemberEntity: MemberEntity) {
        // Members without a special message get no dialog.
        val memberSpecialMessageEntity = targetMemberEntity.special ?: return

        InterestMessageReceiveDialogFragment.newInstance(
                memberSpecialMessageEntity.userId,
                targetMemberEntity.basis.nickname,
                targetMemberEntity.basis.mainPhoto.path,
                targetMemberEntity.special.message,
                2327
        ).apply {
            dialogFragmentController.show(this, "tag_dialog_special_interest")
        }
    }

    private fun startSkipList() {
        // Opens the skip list with a slide-in transition; no result is expected back.
        startActivity(Intent(context, SkipListActivity::class.java))
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
    }

    override fun getScreenCode() = ScreenCode.RELATION_RECEIVED

    /**
     * Called from the interest message dialog; opens the same detail screen as tapping a card.
     */
    override fun onProfileButtonTapped(userId: Long) {
        startMemberDetail(userId)
    }

    companion object {

    }

    private fun startHighlight(hlEventParam: FirebaseAnalyticsUtils.HighLightEventParam) {
        // Opened for a result with code 1007, which onActivityResult matches to refresh the banner
        // state.
        startActivityForResult(HighLightActivity.createIntent(context, hlEventParam), 1007)
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(requireActivity())
    }
}
