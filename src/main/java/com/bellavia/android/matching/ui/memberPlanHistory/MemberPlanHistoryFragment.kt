/*
 * Shows the charge history list inside the member plan history activity. On initialize it sends
 * the Initial action. When the DisplayChargeHistoryTable screen state arrives, receiverMap calls
 * displayChargeHistoryTable with MemberPlanHistoryData, which fills the RecyclerView through
 * ChargeHistoryTableAdapter.
 */
package com.bellavia.android.matching.ui.memberPlanHistory

import androidx.recyclerview.widget.LinearLayoutManager

import com.bellavia.android.matching.databinding.FragmentMemberPlanHistoryBinding
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.omiai_jp.R

class MemberPlanHistoryFragment :
    BaseFragment<MemberPlanHistoryViewModel, FragmentMemberPlanHistoryBinding>(MemberPlanHistoryViewModel::class.java) {
    override val layoutResource: Int
        get() = R.layout.fragment_member_plan_history

    override val receiverMap: Map<FragmentScreenState, (Data?) -> Unit> = mapOf(
        MemberPlanHistoryScreenState.DisplayChargeHistoryTable to ::displayChargeHistoryTable
    )

    /**
     * Uses the id of the first screen state value. This depends on enum declaration order, and
     * first() throws if the enum has no values.
     */
    override val propertyId: String
        get() = MemberPlanHistoryScreenState.values().first().id

    override fun bindViewModel(viewModel: MemberPlanHistoryViewModel) {
        binding.viewModel = viewModel
    }

    override fun updateBinding(property: Property) {
        // The cast assumes every property delivered here is a MemberPlanHistoryProperty. Any other
        // type throws a ClassCastException.
        binding.screenState = (property as MemberPlanHistoryProperty).fragmentScreenState
    }

    override fun initialize() {
        onAction(MemberPlanHistoryAction.Initial)
    }

    fun displayChargeHistoryTable(data: Data?) {
        // A null data fails this cast to the non-null type, as does any other Data type.
        val chargeHistoryEntity = (data as MemberPlanHistoryData).chargeHistoryEntity
        // A null entity gives an empty table instead of an error.
        val list = chargeHistoryEntity?.chargeHistory ?: emptyList()
        val adapter = ChargeHistoryTableAdapter(list)
        // A new layout manager and adapter are set on every call, replacing any earlier list.
        binding.listView.layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(activity)
        binding.listView.adapter = adapter
    }

}
