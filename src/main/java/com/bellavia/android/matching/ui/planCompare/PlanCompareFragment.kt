/*
 * Shows a plan comparison image that differs by the logged-in user's sex. On initialize it sends
 * the Initial action to PlanCompareViewModel, and receiverMap ties the MaleInitial and
 * FemaleInitial screen states to handlers that set the matching drawable. updateBinding copies the
 * current screen state into the binding.
 */
package com.bellavia.android.matching.ui.planCompare

import com.bellavia.android.matching.databinding.FragmentPlanCompareBinding
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.omiai_jp.R

class PlanCompareFragment : BaseFragment<PlanCompareViewModel, FragmentPlanCompareBinding>(
    PlanCompareViewModel::class.java
) {
    override val layoutResource = R.layout.fragment_plan_compare
    override val receiverMap = mapOf<FragmentScreenState, (data: Data?) -> Unit>(
        PlanCompareScreenState.MaleInitial to ::onMaleInitialed,
        PlanCompareScreenState.FemaleInitial to ::onFemaleInitialed
    )
    /**
     * Every PlanCompareScreenState shares one id, so first() only supplies that shared key, and it
     * matches the propertyMap key in PlanCompareViewModel.
     */
    override val propertyId = PlanCompareScreenState.values().first().id

    override fun bindViewModel(viewModel: PlanCompareViewModel) {
        binding.viewModel = viewModel
    }

    override fun updateBinding(property: Property) {
        property as PlanCompareProperty
        binding.screenState = property.fragmentScreenState
    }

    override fun initialize() {
        onAction(PlanCompareAction.Initial)
    }

    private fun onMaleInitialed(data: Data?) {
        binding.planCompareImageView.setImageResource(R.drawable.plan_table_male)
    }

    private fun onFemaleInitialed(data: Data?) {
        binding.planCompareImageView.setImageResource(R.drawable.plan_table_female)
    }
}
