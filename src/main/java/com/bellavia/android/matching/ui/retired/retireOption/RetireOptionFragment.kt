/*
 * Runs the retire-option screen. User input becomes actions sent through onAction, and screen
 * states that come back are routed through receiverMap to handlers that enable the proceed button
 * or navigate. Text changes and taps read the current RetireOptionData from the view model's
 * property map, copy it with one changed field and send the copy with the action. initialize sends
 * Initial last, after all listeners are attached.
 */
package com.bellavia.android.matching.ui.retired.retireOption

import android.text.Editable
import com.bellavia.android.matching.databinding.FragmentRetireOptionBinding
import com.bellavia.android.matching.scheme.AppUrlScheme
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.retired.RetiredViewModel
import com.bellavia.android.matching.ui.retired.retireConfirmation.RetireConfirmationFragment
import com.bellavia.android.matching.util.view.CustomTextWatcher
import com.omiai_jp.R

class RetireOptionFragment: BaseFragment<RetiredViewModel, FragmentRetireOptionBinding>(RetiredViewModel::class.java) {

    override val layoutResource = R.layout.fragment_retire_option

    /**
     * Maps each screen state to its handler; None has no entry, so it triggers nothing.
     */
    override val receiverMap = mapOf<FragmentScreenState, (Data?) -> Unit>(
        RetireOptionScreenState.Initial to ::onInitial,
        RetireOptionScreenState.ChangeProceedButtonEnabled to ::changeProceedButtonEnabled,
        RetireOptionScreenState.TransitionRetireConfirmation to ::transitionRetireConfirmation,
        RetireOptionScreenState.TransitionSearch to ::transitionSearch
    )

    /**
     * Uses the id of the first constant, None, but every RetireOptionScreenState constant returns
     * the same id, so the choice of constant does not change the key.
     */
    override val propertyId = RetireOptionScreenState.values().first().id

    override fun bindViewModel(viewModel: RetiredViewModel) {
        binding.viewModel = viewModel
    }

    override fun updateBinding(property: Property) {
        binding.screenState = (property as RetireOptionProperty).fragmentScreenState
    }

    override fun initialize() {
        binding.optionEditText.addTextChangedListener(object: CustomTextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val property = viewModel.propertyMap[propertyId]?.value
                // Requires a stored property for propertyId, because null data cannot be cast to
                // the non-null RetireOptionData type.
                val data = property?.data as RetireOptionData
                // Only the enabled flag changes here; for example, clearing the field gives false.
                // The text itself is copied in when proceed is tapped.
                val newData = data.copy(processButtonIsEnabled = binding.optionEditText.text.isNotEmpty())
                onAction(RetireOptionAction.OnChangeRetireOption, newData)
            }
        })

        binding.proceedButton.setOnClickListener {
            val property = viewModel.propertyMap[propertyId]?.value
            val data = property?.data as RetireOptionData
            // Captures the typed text into retireOption just before the proceed action is sent.
            val newData = data.copy(retireOption = binding.optionEditText.text.toString())
            onAction(RetireOptionAction.OnTappedProceedButton, newData)
        }

        binding.cancelButton.setOnClickListener {
            onAction(RetireOptionAction.OnTappedCancelButton)
        }

        onAction(RetireOptionAction.Initial)
    }

    private fun onInitial(data: Data?) {

    }

    private fun changeProceedButtonEnabled(data: Data?) {
        val retireOptionData = data as RetireOptionData
        binding.proceedButton.isEnabled = retireOptionData.processButtonIsEnabled
    }

    private fun transitionRetireConfirmation(data: Data?) {
        // Replaces the contents of R.id.container with the confirmation fragment and adds the
        // change to the back stack, so Back returns here; if fragmentManager is null, nothing
        // happens.
        fragmentManager?.let {
            val transaction = it.beginTransaction()
            transaction.addToBackStack(null)
            transaction.replace(R.id.container, RetireConfirmationFragment())
            transaction.commit()
        }
    }

    private fun transitionSearch(data: Data?) {
        AppUrlScheme.startActivityForAppUrl(activity, AppUrlScheme.OtherAppUrl.SEARCH)
    }
}
