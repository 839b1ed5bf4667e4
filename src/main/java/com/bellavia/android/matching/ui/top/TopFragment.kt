/*
 * Drives the top screen: it binds TopViewModel, sends button taps to it as TopScreenState values,
 * and reacts to states through receiverMap. Each mapped handler receives the state's Data. The
 * handlers build the two clickable policy links, show an API error dialog, or start another
 * activity through the lazily created activity ProcessHandler. The handlers that use
 * requireContext, requireActivity or viewLifecycleOwner need the fragment attached and its view
 * alive.
 */
package com.bellavia.android.matching.ui.top

import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils
import com.bellavia.android.matching.databinding.FragmentTopBinding
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.dialog.ErrorDialogFragment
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
import com.omiai_jp.R

class TopFragment : BaseFragment<TopViewModel, FragmentTopBinding>(TopViewModel::class.java) {

    override val layoutResource = R.layout.fragment_top

    /**
     * Links each state to the method that reacts to it. Initial and OnTappedRegistration are
     * dispatched from this fragment but have no entry here, so this map gives them no UI reaction.
     */
    override val receiverMap = mapOf<FragmentScreenState, (Data) -> Unit>(
        TopScreenState.DisplayUserPolicy to ::createLinkSpannable,
        TopScreenState.DisplayErrorDialog to ::displayErrorDialog,
        TopScreenState.OnTappedRegistered to ::transitionToLogin,
        TopScreenState.OnTappedUserPolicy to ::transitionToUserPolicy,
        TopScreenState.OnTappedPrivacyStatement to ::transitionToPrivacyStatement,
        TopScreenState.DisplaySearch to ::transitionToSearch,
        TopScreenState.DisplaySelectAuth to ::transitionToSelectAuth
    )

    /**
     * The first constant is None, but every constant shares the same id, so this resolves to
     * "TopScreenState" whichever constant is read.
     */
    override val propertyId = TopScreenState.values()[0].id

    private val processFactory: ProcessFactory by lazy { UIProcessFactory() }

    /**
     * Lazy, so requireContext runs on first use, which must come after the fragment is attached or
     * it throws IllegalStateException.
     */
    private val activityHandler: ProcessHandler by lazy {
        processFactory.fetch(UIProcessFactory.UIProcessType.Activity(requireContext()))
    }

    /**
     * Tied to viewLifecycleOwner, so it must first be used while the view exists; reading
     * viewLifecycleOwner without a view throws.
     */
    private val dialogController by lazy {
        DialogController(viewLifecycleOwner, childFragmentManager)
    }

    override fun bindViewModel(viewModel: TopViewModel) {
        binding.viewModel = viewModel
    }

    override fun observe(property: Property) {
    }

    override fun initialize() {
        // 会員登録
        binding.buttonRegistration.setOnClickListener {
            viewModel.dispatch(TopScreenState.OnTappedRegistration)
        }
        // 会員登録済み
        binding.buttonRegistered.setOnClickListener {


            // The analytics event is sent before the dispatch, so it is recorded whatever the view
            // model does with the tap.
            FirebaseAnalyticsUtils.AnalyticsSelectContent.AlreadySignUpLink.send(requireContext())

            viewModel.dispatch(TopScreenState.OnTappedRegistered)
        }
        // Dispatched after both listeners are set, so taps from the first frame already have
        // handlers.
        viewModel.dispatch(TopScreenState.Initial)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * Ignores data and rebuilds both links from scratch. Each link gets a one-element callback
     * list that dispatches a tap state back to the view model, which then arrives at a transition
     * handler through receiverMap.
     */
    private fun createLinkSpannable(data: Data) {
        // 画面遷移の設定
        val linkTextTerm = UIProcessUtil.fetchLinkSpannableStringHandleParameter(
            SpannableProcessType.LinkTopTerm(
                requireContext(), listOf {
                    viewModel.dispatch(TopScreenState.OnTappedUserPolicy)
                }
            )
        )
        // 画面遷移の設定
        val linkTextPrivacy =
            UIProcessUtil.fetchLinkSpannableStringHandleParameter(
                SpannableProcessType.LinkTopPrivacy(
                    requireContext(), listOf {
                        viewModel.dispatch(TopScreenState.OnTappedPrivacyStatement)
                    }
                )
            )
        val spannableStringBuilderMap =
            processFactory.fetch(UIProcessFactory.UIProcessType.Spannable)

        // handle returns Any?, so a result that is not a SpannableStringBuilder fails here with
        // ClassCastException.
        val linkTextTermBuilder =
            spannableStringBuilderMap.handle<Any?>(linkTextTerm) as SpannableStringBuilder
        val linkTextPrivacyBuilder =
            spannableStringBuilderMap.handle<Any?>(linkTextPrivacy) as SpannableStringBuilder

        binding.linkTerm.apply {
            // Without LinkMovementMethod, a TextView does not deliver taps to clickable spans, so
            // the link callbacks would never run.
            movementMethod = LinkMovementMethod.getInstance()
            text = linkTextTermBuilder
        }
        binding.linkPrivacy.apply {
            movementMethod = LinkMovementMethod.getInstance()
            text = linkTextPrivacyBuilder
        }
    }


    /**
     * Throws ClassCastException if the Data is not TopData. A null apiError shows no dialog.
     */
    private fun displayErrorDialog(data: Data) {
        (data as TopData).apiError?.let {
            ErrorDialogFragment.show(it, dialogController)
        }
    }

    /**
     * Login and SelectAuth pass the view model's schemaUri on, while the two web policy screens
     * below take only a context.
     */
    private fun transitionToLogin(data: Data) {
        activityHandler.handle<Any?>(
            UIProcessUtil.fetchActivityTransitionHandleParameter(
                ActivityProcessType.Login(requireContext(), viewModel.schemaUri)
            )
        )
    }

    private fun transitionToSelectAuth(data: Data) {
        activityHandler.handle<Any?>(
            UIProcessUtil.fetchActivityTransitionHandleParameter(
                ActivityProcessType.SelectAuth(requireContext(), viewModel.schemaUri)
            )
        )
    }

    private fun transitionToUserPolicy(data: Data) {
        activityHandler.handle<Any?>(
            UIProcessUtil.fetchActivityTransitionHandleParameter(
                ActivityProcessType.WebUserPolicy(requireContext())
            )
        )
    }

    private fun transitionToPrivacyStatement(data: Data) {
        activityHandler.handle<Any?>(
            UIProcessUtil.fetchActivityTransitionHandleParameter(
                ActivityProcessType.WebPrivacyPolicy(requireContext())
            )
        )
    }

    /**
     * Takes requireActivity instead of requireContext, and finishing it afterwards drops the top
     * screen, so pressing back from the next screen does not return here.
     */
    private fun transitionToSearch(data: Data) {
        activityHandler.handle<Any?>(
            UIProcessUtil.fetchActivityTransitionHandleParameter(
                ActivityProcessType.Main(requireActivity(), viewModel.schemaUri)
            )
        )
        requireActivity().finish()
    }
}
