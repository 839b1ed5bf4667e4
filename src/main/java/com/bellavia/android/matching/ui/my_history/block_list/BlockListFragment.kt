/*
 * Renders the block-list screen by pairing each BlockListScreenState with a handler that updates
 * views, shows or hides dialogs, or opens the violation report. The list handler builds the
 * adapter over the data's member list and sends LOAD_NEXT when scrolling reaches the bottom. The
 * update handler only refreshes that adapter, so the list must already have been shown. Tapping a
 * row's violation button stores the member in the view model's current data before sending
 * ON_TAP_VIOLATION, and the report handler later reads that member's user id.
 */
package com.bellavia.android.matching.ui.my_history.block_list

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bellavia.android.matching.databinding.FragmentBlockListBinding
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.dialog.ErrorDialogFragment
import com.bellavia.android.matching.dialog.KtProgressDialogFragment
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.violationReport.ViolationReportActivity
import com.bellavia.android.matching.util.ActivityTransitionUtils
import com.omiai_jp.R
import entity.member.MemberEntity

class BlockListFragment : BaseFragment<BlockListViewModel, FragmentBlockListBinding>(BlockListViewModel::class.java) {

    override val layoutResource = R.layout.fragment_block_list
    /**
     * Every BlockListScreenState shares one id, the enum's simple name, so taking the first
     * constant (None) just picks that shared value.
     */
    override val propertyId = BlockListScreenState.values().first().id

    override fun bindViewModel(viewModel: BlockListViewModel) {
        binding.viewModel = viewModel
    }

    /**
     * Built on first use with viewLifecycleOwner, so the first access must come while the fragment
     * has a view.
     */
    val dialogController by lazy {
        DialogController(
            viewLifecycleOwner,
            childFragmentManager
        )
    }

    override fun updateBinding(property: Property) {
        // Throws ClassCastException if handed another screen's property.
        property as BlockListProperty
        binding.screenState = property.fragmentScreenState
    }

    override val receiverMap: Map<FragmentScreenState, (Data) -> Unit> get() {
        return mapOf(
            BlockListScreenState.DISPLAY_LIST_INITIAL to ::displayList,
            BlockListScreenState.DISPLAY_EMPTY_INITIAL to ::displayEmpty,
            BlockListScreenState.DISPLAY_ERROR_DIALOG to ::displayApiErrorDialog,
            BlockListScreenState.DISPLAY_VIOLATION_REPORT to ::startActivityViolationReport,
            BlockListScreenState.PROGRESS_DIALOG_SHOW to ::displayProgressDialog,
            BlockListScreenState.PROGRESS_DIALOG_DISMISS to ::dismissProgressDialog,
            BlockListScreenState.UPDATE_BLOCK_LIST_DATA to ::updateBlockListData
        )
    }

    override fun initialize() {
        onAction(BlockListAction.INITIALED)
    }

    private fun displayList(data: Data?) {
        binding.blockListRecyclerview.visibility = View.VISIBLE
        binding.blockListRecyclerview.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Reached the bottom of the list: request the next page
                if (!recyclerView.canScrollVertically(1)) {
                    onAction(BlockListAction.LOAD_NEXT)
                }
            }
        })
        binding.emptyArea.visibility = View.GONE
        // Unchecked cast: null or foreign data throws here, after the visibility changes above
        // have already run.
        data as BlockListData
        val adapter = BlockListAdapter(context, onButtonTapListener, data.memberEntity)
        binding.blockListRecyclerview.layoutManager = LinearLayoutManager(activity)
        // updateBlockListData reuses this adapter rather than building a new one.
        binding.blockListRecyclerview.adapter = adapter

    }

    private fun displayEmpty(data: Data?) {
        binding.blockListRecyclerview.visibility = View.GONE
        binding.emptyArea.visibility = View.VISIBLE
    }

    private fun displayApiErrorDialog(data: Data?) {
        // Returns quietly for null or non-BlockListData input; a null apiError shows nothing.
        data as? BlockListData ?: return
        data.apiError?.let { ErrorDialogFragment.show(it, dialogController) }
    }

    private fun startActivityViolationReport(data: Data?) {
        data as? BlockListData ?: return
        startActivity(
            ViolationReportActivity.callingIntent(
                requireContext(),
                data.blockMemberEntity?.basis?.userId.toString()
            )
        )
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
    }

    private fun displayProgressDialog(data: Data?) {
        KtProgressDialogFragment.show(dialogController)
    }

    private fun dismissProgressDialog(data: Data?) {
        KtProgressDialogFragment.dismiss(dialogController)
    }

    private fun updateBlockListData(data: Data?) {
        // Throws if displayList has not yet set a BlockListAdapter, as after the empty state; no
        // new data is passed, so only changes reachable from the adapter's existing list appear.
        val adapter = binding.blockListRecyclerview.adapter as BlockListAdapter
        adapter.notifyDataSetChanged()
    }

    private val onButtonTapListener = object : BlockListAdapter.OnButtonTapListener {
        override fun onTapViolation(entity: MemberEntity) {
            // Mutates the view model's current data in place, then sends it with ON_TAP_VIOLATION;
            // with no property yet, null is sent and no member is recorded.
            val data: BlockListData? = viewModel.blockListProperty?.data
            data?.blockMemberEntity = entity
            viewModel.onAction(BlockListAction.ON_TAP_VIOLATION, data)
        }
    }
}
