/*
 * Shows the report-complete screen, bound to ViolationReportViewModel. initialize sends the
 * Initial action, receiverMap sends the Initial screen state to onInitial, and onInitial wires the
 * help link so that it sends OnTappedHelpLink.
 */
package com.bellavia.android.matching.ui.violationReport

import com.bellavia.android.matching.databinding.FragmentViolationReportCompleteBinding
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.omiai_jp.R

class ViolationReportCompleteFragment : BaseFragment<ViolationReportViewModel, FragmentViolationReportCompleteBinding>(
    ViolationReportViewModel::class.java) {
    override val layoutResource: Int = R.layout.fragment_violation_report_complete

    override val receiverMap: Map<FragmentScreenState, (Data?) -> Unit> = mapOf(
        ViolationReportCompleteScreenState.Initial to { data -> onInitial(data) }
    )
    /**
     * The id is taken from the first screen-state constant; first() would throw if that enum had
     * no values.
     */
    override val propertyId: String = ViolationReportCompleteScreenState.values().first().id

    override fun bindViewModel(viewModel: ViolationReportViewModel) {
        binding.viewModel = viewModel
    }

    override fun updateBinding(property: Property) {
        // Properties of any other type are ignored, so only ViolationReportCompleteProperty
        // updates binding.data.
        val prop = property as? ViolationReportCompleteProperty ?: return
        binding.data = prop.data
    }

    override fun initialize() {
        onAction(ViolationReportCompleteAction.Initial, ViolationReportCompleteData())
    }

    private fun onInitial(data: Data?) {
        // The listener is attached here and not in initialize, so the link does nothing until the
        // Initial screen state has arrived.
        binding.completeLinkText.setOnClickListener {
            onAction(ViolationReportCompleteAction.OnTappedHelpLink)
        }
    }
}
