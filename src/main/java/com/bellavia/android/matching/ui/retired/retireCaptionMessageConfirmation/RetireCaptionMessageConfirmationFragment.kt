/*
 * Shows the pre-retirement caption confirmation screen and turns its button taps into actions
 * passed to onAction. Screen states are routed to handlers through receiverMap. Initial does
 * nothing, TransitionRetiredOpinion swaps in RetireOptionFragment, and TransitionSearch opens the
 * search screen by app URL. updateBinding copies each new property's screen state into the layout
 * binding, and bindViewModel gives the layout the shared RetiredViewModel.
 */
package com.bellavia.android.matching.ui.retired.retireCaptionMessageConfirmation

import com.bellavia.android.matching.databinding.FragmentRetireCaptionMessageConfirmationBinding
import com.bellavia.android.matching.scheme.AppUrlScheme
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.retired.RetiredViewModel
import com.bellavia.android.matching.ui.retired.retireOption.RetireOptionFragment
import com.omiai_jp.R

class RetireCaptionMessageConfirmationFragment : BaseFragment<RetiredViewModel, FragmentRetireCaptionMessageConfirmationBinding>(RetiredViewModel::class.java) {
    override val layoutResource: Int
        get() = R.layout.fragment_retire_caption_message_confirmation
    /**
     * Keyed by screen state; None has no entry here.
     */
    override val receiverMap: Map<FragmentScreenState,(data: Data?) -> Unit> = mapOf(
        RetireCaptionMessageConfirmationScreenState.Initial to ::onInitial,
        RetireCaptionMessageConfirmationScreenState.TransitionRetiredOpinion to ::transitionRetiredOpinion,
        RetireCaptionMessageConfirmationScreenState.TransitionSearch to ::transitionSearch)
    /**
     * Every screen state constant returns the same id, the enum's simple class name, so first()
     * only serves as a source for that shared value.
     */
    override val propertyId: String = RetireCaptionMessageConfirmationScreenState.values().first().id


    override fun bindViewModel(viewModel: RetiredViewModel) {
        binding.viewModel = viewModel
    }

    override fun updateBinding(property: Property) {
        // The cast throws ClassCastException if a property of another type arrives.
        binding.screenState = (property as RetireCaptionMessageConfirmationProperty).fragmentScreenState
    }

    override fun initialize() {
        binding.proceedButton.setOnClickListener {
            onAction(RetireCaptionMessageConfirmationAction.OnTappedProceedButton)
        }
        binding.cancelButton.setOnClickListener {
            onAction(RetireCaptionMessageConfirmationAction.OnTappedCancelButton)
        }
        // Sent once, after both button listeners are attached, to mark the screen start.
        onAction(RetireCaptionMessageConfirmationAction.Initial)
    }

    /**
     * 初期化
     */
    private fun onInitial(data: Data?) {

    }

    private fun transitionRetiredOpinion(data: Data?) {
        // If fragmentManager is null, for example when the fragment is not attached, no transition
        // happens; addToBackStack lets Back return to this screen.
        fragmentManager?.beginTransaction()?.let { transaction ->
            transaction.addToBackStack(null)
                .replace(R.id.container, RetireOptionFragment())
                .commit()
        }
    }

    private fun transitionSearch(data: Data?) {
        AppUrlScheme.startActivityForAppUrl(activity, AppUrlScheme.OtherAppUrl.SEARCH)
    }
}
