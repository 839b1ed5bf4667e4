/*
 * Runs a terms-acceptance screen: a checkbox gates the accept button, linked text opens the user
 * policy and privacy pages, and a looping image pager advances on its own. Taps are sent to the
 * view model as AcceptRuleScreenState values, and receiverMap routes each state to a handler
 * method here. Initial maps to setUpViews, which builds the link text and the pager. Toast and
 * activity handlers come lazily from one UIProcessFactory, and a Handler drives the pager timer
 * until onDestroyView clears it.
 */
package com.bellavia.android.matching.ui.acceptRule

import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import androidx.viewpager.widget.ViewPager
import com.bellavia.android.matching.databinding.FragmentAcceptRuleBinding
import com.bellavia.android.matching.ui.base1_1.BaseFragment
import com.bellavia.android.matching.ui.base1_1.Data
import com.bellavia.android.matching.ui.base1_1.FragmentScreenState
import com.bellavia.android.matching.ui.base1_1.Property
import com.bellavia.android.matching.util.process.UIProcessFactory
import com.bellavia.android.matching.util.process.UIProcessUtil
import com.bellavia.android.matching.util.process.processif.ProcessFactory
import com.bellavia.android.matching.util.process.processif.ProcessHandler
import com.bellavia.android.matching.util.process.type.ActivityProcessType
import com.bellavia.android.matching.util.process.type.SpannableProcessType
import com.bellavia.android.matching.util.process.type.ToastProcessType
import com.omiai_jp.R

class AcceptRuleFragment : BaseFragment<AcceptRuleViewModel, FragmentAcceptRuleBinding>(AcceptRuleViewModel::class.java) {

    override val layoutResource: Int = R.layout.fragment_accept_rule

    private val processFactory: ProcessFactory by lazy { UIProcessFactory() }

    /**
     * Lazy so requireContext runs only on first use, after the fragment is attached; calling it
     * earlier would throw.
     */
    private val toastHandler: ProcessHandler by lazy { processFactory.fetch(UIProcessFactory.UIProcessType.Toast(requireContext())) }

    private val activityHandler: ProcessHandler by lazy { processFactory.fetch(UIProcessFactory.UIProcessType.Activity(requireContext())) }

    private val handler = Handler()

    override fun onDestroyView() {
        // A null token removes every pending callback, which stops the self-reposting auto-scroll
        // runnable from touching the binding after the view is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun bindViewModel(viewModel: AcceptRuleViewModel) {
        binding.viewModel = viewModel
    }

    override fun initialize() {

        binding.acceptButton.setOnClickListener { binding.viewModel?.dispatch(AcceptRuleScreenState.OnTappedAcceptRule) }

        // 規約のリンク設定
        binding.acceptRuleAgreementMessage.movementMethod = LinkMovementMethod.getInstance()

        // isChecked is read after the click has toggled it, so the dispatched state matches the
        // box's new value.
        binding.checkAgree.setOnClickListener {
            if (binding.checkAgree.isChecked) {
                binding.viewModel?.dispatch(AcceptRuleScreenState.OnTappedCheck)
            } else {
                binding.viewModel?.dispatch(AcceptRuleScreenState.OnTappedUncheck)
            }
        }

        viewModel.dispatch(AcceptRuleScreenState.Initial)
    }

    fun setUpViews(data: Data) {
        createLinkSpannable()
        createImageViewPager()
    }

    private fun createLinkSpannable() {
        // The two callbacks are passed in list order: the first dispatches OnTappedRule, the
        // second OnTappedPrivacyState.
        val acceptRuleLinkText = SpannableProcessType.LinkAcceptRule(requireContext(), listOf<() -> Unit>(
            { viewModel.dispatch(AcceptRuleScreenState.OnTappedRule) },
            { viewModel.dispatch(AcceptRuleScreenState.OnTappedPrivacyState) }
        ))
        val acceptRuleLinkHandleParameter = UIProcessUtil.fetchLinkSpannableStringHandleParameter(acceptRuleLinkText)
        // The result is cast to SpannableStringBuilder; any other return type throws
        // ClassCastException here.
        val message = processFactory.fetch(UIProcessFactory.UIProcessType.Spannable).handle<Any?>(acceptRuleLinkHandleParameter) as SpannableStringBuilder
        binding.acceptRuleAgreementMessage.text = message
    }

    private fun createImageViewPager() {
        // The same image URL is added three times, so all three real pages show one image.
        val maleImageUrlBase = binding.imageViewPager.context.getString(R.string.omiai_asset_image_uri, binding.imageViewPager.context.getString(R.string.highlight_appeal_image_male_name))
        val tutorialImages: MutableList<String> = mutableListOf()
        tutorialImages.add(maleImageUrlBase)
        tutorialImages.add(maleImageUrlBase)
        tutorialImages.add(maleImageUrlBase)

        binding.imageViewPager.apply {
            adapter = AcceptRuleLoopPagerAdapter(tutorialImages)
            // Jumps back to the matching real page when a wrap-around page is reached
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                // -1 means no jump is pending.
                private var realPosition = -1
                override fun onPageScrollStateChanged(state: Int) {
                    // State 0 is ViewPager.SCROLL_STATE_IDLE, so the jump waits until scrolling
                    // settles and then swaps pages without animation. With realCount 3 the
                    // listener treats pages 0 and 4 as wrap pages: settling on 4 jumps to 1, and
                    // settling on 0 jumps to 3.
                    if (state == 0 && realPosition >= 0) {
                        setCurrentItem(realPosition, false)
                        realPosition = -1
                    }
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    if (position == 0) {
                        // Reaching the leading wrap page queues a jump to the last real page,
                        // realCount.
                        realPosition = (adapter as AcceptRuleLoopPagerAdapter).realCount
                    } else if (position == (adapter as AcceptRuleLoopPagerAdapter).realCount + 1) {
                        realPosition = 1
                    }
                }
            })
            adapter?.notifyDataSetChanged()
            // Starts on page 1, the first real page, so a backward swipe can still reach wrap page
            // 0.
            setCurrentItem(1, false)
        }

        val runnable: Runnable = object : Runnable {
            override fun run() {
                // Moves one page forward with animation and reposts itself every 3000 ms. On
                // reaching realCount + 1, the listener snaps the pager back to 1 once it is idle.
                binding.imageViewPager.setCurrentItem(binding.imageViewPager.currentItem + 1, true)
                handler.postDelayed(this, 3000)
            }
        }
        // The first run is posted with no delay, so the pager advances from page 1 straight away
        // and then every 3 seconds.
        handler.post(runnable)
    }

    override val receiverMap: Map<FragmentScreenState, (Data) -> Unit> = mapOf(
        AcceptRuleScreenState.Initial to this::setUpViews,
        AcceptRuleScreenState.OnTappedCheck to this::toEnableAcceptButton,
        AcceptRuleScreenState.OnTappedUncheck to this::toDisableAcceptButton,
        AcceptRuleScreenState.OnTappedRule to this::transitionToUserPolicy,
        AcceptRuleScreenState.OnTappedPrivacyState to this::transitionToPrivacyStatement,
        AcceptRuleScreenState.OnTappedAcceptRuleAndGoTelRequiredInput to this::transitionToTelRequiredInput,
        AcceptRuleScreenState.OnTappedAcceptRuleAndGoFacebookRequiredInput to this::transitionToFacebookRequiredInput
    )

    /**
     * Takes the id of the first declared AcceptRuleScreenState constant, so reordering the
     * constants changes this value.
     */
    override val propertyId: String = AcceptRuleScreenState.values().first().id

    fun toEnableAcceptButton(data: Data) {
        // Sets the binding variable agreedAcceptRule that the layout reads.
        binding.agreedAcceptRule = true
    }

    fun toDisableAcceptButton(data: Data) {
        binding.agreedAcceptRule = false
    }

    fun transitionToUserPolicy(data: Data) {
        activityHandler.handle<Any?>(UIProcessUtil.fetchActivityTransitionHandleParameter(ActivityProcessType.WebUserPolicy(requireContext())))
    }

    fun transitionToPrivacyStatement(data: Data) {
        activityHandler.handle<Any?>(UIProcessUtil.fetchActivityTransitionHandleParameter(ActivityProcessType.WebPrivacyPolicy(requireContext())))
    }

    /**
     * Shows a toast built from ToastProcessType.Sms and starts no activity.
     */
    fun transitionToTelRequiredInput(data: Data) { toastHandler.handle<Any?>(UIProcessUtil.fetchShowToastHandleParameter(ToastProcessType.Sms())) }

    fun transitionToFacebookRequiredInput(data: Data) { toastHandler.handle<Any?>(UIProcessUtil.fetchShowToastHandleParameter(ToastProcessType.Facebook())) }

    override fun observe(property: Property) {
    }
}
