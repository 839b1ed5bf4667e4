/*
 * Shows the happy report screen on the shared RetiredViewModel and turns its button taps into
 * actions. initialize wires the proceed and message list buttons to onAction, then sends Initial.
 * receiverMap pairs screen states with the handler for each, and updateBinding pushes each
 * property's screen state into the layout. Proceeding swaps in the caption matching fragment,
 * while the message list opens through an app URL.
 */
package com.bellavia.android.matching.ui.retired.retireHappyReport

import com.bellavia.android.matching.databinding.FragmentRetireHappyReportBinding
import com.bellavia.android.matching.scheme.AppUrlScheme
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.retired.RetiredViewModel
import com.bellavia.android.matching.ui.retired.retireCaptionMatching.RetireCaptionMatchingFragment
import com.omiai_jp.R

class RetireHappyReportFragment: BaseFragment<RetiredViewModel, FragmentRetireHappyReportBinding>(RetiredViewModel::class.java) {

    override val layoutResource: Int = R.layout.fragment_retire_happy_report
    /**
     * None is the only state left without a handler here.
     */
    override val receiverMap: Map<FragmentScreenState, (data: Data?) -> Unit> = mapOf(
            RetireHappyReportScreenState.Initial to ::onInitial,
            RetireHappyReportScreenState.TransitionRetireCaptionMatching to ::transitionRetireCaptionMatching,
            RetireHappyReportScreenState.TransitionMessageList to ::transitionMessageList
    )
    /**
     * first() is None, whose id is the enum's class name, shared by every constant.
     */
    override val propertyId: String = RetireHappyReportScreenState.values().first().id


    override fun bindViewModel(viewModel: RetiredViewModel) {
        binding.viewModel = viewModel
    }

    override fun updateBinding(property: Property) {
        binding.screenState = (property as RetireHappyReportProperty).fragmentScreenState
    }


    override fun initialize() {
        binding.proceedButton.setOnClickListener {
            onAction(RetireHappyReportAction.OnTappedProceedButton)
        }
        binding.showMessageListButton.setOnClickListener {
            onAction(RetireHappyReportAction.OnTappedShowMessageListButton)
        }
        onAction(RetireHappyReportAction.Initial)
    }

    private fun onInitial(data: Data?) {

    }

    private fun transitionRetireCaptionMatching(data: Data?) {
        // When fragmentManager is null, no transition happens.
        fragmentManager?.let {
            val transaction = it.beginTransaction()
            // On the back stack, so Back returns to this report.
            transaction.addToBackStack(null)
            transaction.replace(R.id.container, RetireCaptionMatchingFragment())
            transaction.commit()
        }
    }

    private fun transitionMessageList(data: Data?) {
        AppUrlScheme.startActivityForAppUrl(activity, AppUrlScheme.OtherAppUrl.MESSAGE_LIST)
    }



}
