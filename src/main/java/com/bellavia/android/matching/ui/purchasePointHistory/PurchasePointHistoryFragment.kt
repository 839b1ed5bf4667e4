/*
 * Shows the point history screen's content. On initialize it asks the view model to load, and the
 * base class then calls the handler that receiverMap pairs with each screen state the view model
 * emits. DisplayRemainingPointItems writes the four remaining-point counts into the header views,
 * and DisplayPurchasePointHistory fills the table from the loaded history. Each property update
 * copies its screen state into the binding.
 */
package com.bellavia.android.matching.ui.purchasePointHistory

import androidx.recyclerview.widget.LinearLayoutManager

import com.bellavia.android.matching.databinding.FragmentPurchasePointHistoryBinding
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.omiai_jp.R

/**
 * ポイント履歴のFragment
 */
class PurchasePointHistoryFragment :
    BaseFragment<PurchasePointHistoryViewModel, FragmentPurchasePointHistoryBinding>(
        PurchasePointHistoryViewModel::class.java
    ) {
    override val layoutResource: Int
        get() = R.layout.fragment_purchase_point_history

    override val receiverMap: Map<FragmentScreenState, (Data?) -> Unit> = mapOf(
        PurchasePointHistoryScreenState.DisplayRemainingPointItems to ::displayRemainingPointItems,
        PurchasePointHistoryScreenState.DisplayPurchasePointHistory to ::displayPurchasePointHistory,
    )

    /**
     * Every constant's id is the enum's simple class name, so the first constant gives the same
     * value as any other.
     */
    override val propertyId: String
        get() = PurchasePointHistoryScreenState.values().first().id

    override fun bindViewModel(viewModel: PurchasePointHistoryViewModel) {
        binding.viewModel = viewModel
    }

    override fun updateBinding(property: Property) {
        // The cast holds only for this screen's property; any other Property type throws
        // ClassCastException.
        binding.screenState = (property as PurchasePointHistoryProperty).fragmentScreenState
    }

    override fun initialize() {
        // Requests the initial load as soon as the fragment initializes.
        onAction(PurchasePointHistoryAction.Initial)
    }

    private fun displayRemainingPointItems(data: Data?) {
        // The data must be a PurchasePointHistoryData; null or another Data type throws at the
        // cast.
        val pointData = data as PurchasePointHistoryData
        binding.remainingPointListView.apply {
            remainingPointAll.text = pointData.remainingPointsAll.toString()
            remainingPointApple.text = pointData.remainingPointsApple.toString()
            remainingPointFree.text = pointData.remainingPointsFree.toString()
            remainingPointUsable.text = pointData.remainingPointsUsable.toString()
        }
    }

    private fun displayPurchasePointHistory(data: Data?) {
        // A null entity or a null history list gives an empty table.
        val list = (data as PurchasePointHistoryData).pointHistory?.pointHistory ?: emptyList()
        // Each call sets a fresh layout manager and adapter, so a second history load replaces the
        // whole table.
        binding.pointHistoryListView.layoutManager = LinearLayoutManager(activity)
        binding.pointHistoryListView.adapter = PointHistoryTableAdapter(list)
    }
}
