/*
 * Shows the country list for SMS sign-in and sends the choice back through SMSViewModel.
 * initialize wires the toolbar and the list, then dispatches the Initial state. receiverMap pairs
 * Initial with setUpViews and SelectCountry with selectCountry. A tapped row dispatches
 * SelectCountry with the current country data copied around the chosen CountryNumber, and
 * selectCountry then dispatches the move back to phone number input.
 */
package com.bellavia.android.matching.smsAuth

import androidx.appcompat.widget.Toolbar
import com.bellavia.android.matching.databinding.FragmentCountrySelectBinding
import com.bellavia.android.matching.ui.base1_1.BaseFragment
import com.bellavia.android.matching.ui.base1_1.Data
import com.bellavia.android.matching.ui.base1_1.FragmentScreenState
import com.bellavia.android.matching.ui.base1_1.Property
import com.omiai_jp.R

class CountrySelectFragment:
    BaseFragment<SMSViewModel, FragmentCountrySelectBinding>(SMSViewModel::class.java) {
    override val layoutResource = R.layout.fragment_country_select
    override fun bindViewModel(viewModel: SMSViewModel) {
        binding.viewModel = viewModel
    }
    override val receiverMap: Map<FragmentScreenState, (Data) -> Unit> = mapOf(
        Pair(CountrySelectScreenState.Initial, ::setUpViews),
        Pair(CountrySelectScreenState.SelectCountry, ::selectCountry)
    )

    /**
     * Taken from the first CountrySelectScreenState constant, so reordering that enum changes this
     * id.
     */
    override val propertyId: String = CountrySelectScreenState.values().first().id


    override fun initialize() {
        (binding.toolbarActionbar as Toolbar).setNavigationOnClickListener {
            viewModel.dispatch(SMSTransitionState.PHONE_NUMBER_INPUT)
        }

        val adapter = CountrySelectAdapter(context)
        binding.listView.adapter = adapter
        // If currentCountrySelectProperty or its data is null, the safe calls pass null as the
        // data argument.
        binding.listView.setOnItemClickListener { _, _, position, _ ->
            viewModel.dispatch(
                CountrySelectScreenState.SelectCountry,
                viewModel.currentCountrySelectProperty?.data?.copy(adapter.getItem(position))
            )
        }

        viewModel.dispatch(CountrySelectScreenState.Initial)
    }

    override fun observe(property: Property) {
    }

    private fun setUpViews(data: Data) {
        (binding.toolbarActionbar as Toolbar).setNavigationIcon(R.drawable.ic_back)
        (binding.toolbarActionbar as Toolbar).setTitle(R.string.country_select_title)
    }

    private fun selectCountry(data: Data) {
        viewModel.dispatch(SMSTransitionState.PHONE_NUMBER_INPUT)
    }
}
