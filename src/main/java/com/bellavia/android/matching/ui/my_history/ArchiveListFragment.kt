/*
 * Drives the archive list screen by pairing each ArchiveListScreenState with a handler that shows
 * either the recycler view or the empty area, opens the block confirmation or error dialog, or
 * reports a finished block or undo with a snackbar. Row taps from ArchiveListAdapter come back
 * through onButtonTapListener, which stores the tapped member on the current ArchiveListData and
 * sends it to the view model. Block and undo requests show a progress dialog first, and each
 * completion and error handler dismisses it, all through the one dialogController.
 */
package com.bellavia.android.matching.ui.my_history

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bellavia.android.matching.databinding.FragmentArchiveListBinding
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.dialog.ErrorDialogFragment
import com.bellavia.android.matching.dialog.KtProgressDialogFragment
import com.bellavia.android.matching.dialog.builder.KtConfirmationDialogBuilder
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.widget.function.SimpleSnackBar
import com.omiai_jp.R
import entity.member.MemberEntity

class ArchiveListFragment : BaseFragment<ArchiveListViewModel, FragmentArchiveListBinding>(ArchiveListViewModel::class.java) {

    override val layoutResource: Int
        get() = R.layout.fragment_archive_list

    /**
     * The id comes from whichever constant is declared first in ArchiveListScreenState, so
     * reordering that enum changes this value.
     */
    override val propertyId: String
        get() = ArchiveListScreenState.values().first().id

    /**
     * Lazy so that viewLifecycleOwner is read only once the view exists; a Fragment throws if it
     * is read while no view is present.
     */
    val dialogController: DialogController by lazy { DialogController(viewLifecycleOwner, childFragmentManager) }

    /**
     * The getter builds a new map on each read; DISPLAY_LIST_INITIAL and DISPLAY_LIST_UPDATE share
     * displayList, so an update redraws the whole list the same way as the first load.
     */
    override val receiverMap: Map<FragmentScreenState, (Data) -> Unit> get() =
        mapOf(
            ArchiveListScreenState.DISPLAY_LIST_INITIAL to this::displayList,
            ArchiveListScreenState.DISPLAY_EMPTY_INITIAL to this::displayEmpty,
            ArchiveListScreenState.DISPLAY_INITIAL_ERROR to this::displayInitialError,
            ArchiveListScreenState.BLOCK_CONFIRM_DIALOG to this::displayBlockDialog,
            ArchiveListScreenState.DISPLAY_LIST_UPDATE to this::displayList,
            ArchiveListScreenState.DISPLAY_LIST_BLOCK to this::displayListBlock,
            ArchiveListScreenState.DISPLAY_EMPTY_BLOCK to this::displayEmptyBlock,
            ArchiveListScreenState.DISPLAY_LIST_UNDO to this::displayListUndo,
            ArchiveListScreenState.DISPLAY_EMPTY_UNDO to this::displayEmptyUndo,
            ArchiveListScreenState.DISPLAY_ERROR_DIALOG to this::displayApiErrorDialog
        )

    override fun bindViewModel(viewModel: ArchiveListViewModel) {
        binding.viewModel = viewModel
    }

    override fun updateBinding(property: Property) {
        // Throws ClassCastException if the property is not an ArchiveListProperty.
        binding.screenState = (property as ArchiveListProperty).fragmentScreenState
    }

    override fun initialize() {
        // Loading starts only from this action; the screen shows nothing until the view model
        // answers with a state.
        onAction(ArchiveListAction.INITIALED)
    }

    private fun displayEmpty(data: Data?) {
        binding.archiveListRecyclerview.visibility = View.GONE
        binding.emptyArea.visibility = View.VISIBLE
    }

    private fun displayList(data: Data?) {
        binding.archiveListRecyclerview.visibility = View.VISIBLE
        binding.emptyArea.visibility = View.GONE

        // Throws if data is null or not ArchiveListData, so list states must always carry the
        // member list.
        val archiveListData = data as ArchiveListData
        // A fresh adapter is built from the full member list each time instead of updating the old
        // one.
        val archiveListAdapter = ArchiveListAdapter(
            context,
            onButtonTapListener,
            archiveListData.memberEntity
        )
        binding.archiveListRecyclerview.layoutManager = LinearLayoutManager(activity)
        binding.archiveListRecyclerview.adapter = archiveListAdapter
    }

    private fun displayInitialError(data: Data?) {
        binding.archiveListRecyclerview.visibility = View.GONE
        binding.emptyArea.visibility = View.VISIBLE

        // Shows the empty area behind the dialog; displayApiErrorDialog also dismisses any
        // progress dialog.
        displayApiErrorDialog(data)
    }

    private fun displayListBlock(data: Data?) {
        // Visibility is left as it is, so the list stays visible from the state that was shown
        // before the block.
        val archiveListData = data as ArchiveListData
        val archiveListAdapter = ArchiveListAdapter(
            context,
            onButtonTapListener,
            archiveListData.memberEntity
        )
        binding.archiveListRecyclerview.layoutManager = LinearLayoutManager(activity)
        binding.archiveListRecyclerview.adapter = archiveListAdapter

        // Closes the progress dialog opened by the block dialog's positive button.
        dismissProgressDialog()
        SimpleSnackBar.showComplete(activity, R.string.ProfileBlockSettingCompletedToast)
    }

    private fun displayEmptyBlock(data: Data?) {
        binding.archiveListRecyclerview.visibility = View.GONE
        binding.emptyArea.visibility = View.VISIBLE

        dismissProgressDialog()
        SimpleSnackBar.showComplete(activity, R.string.ProfileBlockSettingCompletedToast)
    }

    private fun displayListUndo(data: Data?) {
        binding.archiveListRecyclerview.visibility = View.VISIBLE
        binding.emptyArea.visibility = View.GONE

        val archiveListData = data as ArchiveListData
        val archiveListAdapter = ArchiveListAdapter(
            context,
            onButtonTapListener,
            archiveListData.memberEntity
        )
        binding.archiveListRecyclerview.layoutManager = LinearLayoutManager(activity)
        binding.archiveListRecyclerview.adapter = archiveListAdapter

        dismissProgressDialog()
        SimpleSnackBar.showComplete(activity, R.string.ArchiveListUndoCompletedToast)
    }

    private fun displayEmptyUndo(data: Data?) {
        binding.archiveListRecyclerview.visibility = View.GONE
        binding.emptyArea.visibility = View.VISIBLE

        dismissProgressDialog()
        SimpleSnackBar.showComplete(activity, R.string.ArchiveListUndoCompletedToast)
    }

    private fun displayBlockDialog(data: Data?) {
        // When the fragment has no context, no dialog is shown and the state is dropped.
        val context = context ?: return
        val dialog = KtConfirmationDialogBuilder(context)
            .setBody(R.string.CommonDialogBlockMessage)
            .setBodyTextSize(resources.getDimension(R.dimen.common_normal_text_size).toInt())
            .setButtonText(R.string.CommonDialogBlockButtonTitle)
            .setButtonTextColor(ContextCompat.getColor(context, R.color.ButtonModifyOnColor))
            .setPositiveButton {
                // Progress is shown before the request so that the block result or error handler
                // has a dialog to dismiss.
                displayProgressDialog()
                viewModel.onAction(ArchiveListAction.CONFIRM_BLOCK, data)
            }
            .setCancelText(R.string.DialogCommonCancel)
            .setCancelColor(ContextCompat.getColor(context, R.color.ButtonModifyOnColor))
            .setNegativeButton {
                // Cancel only tells the view model; no progress is shown, so nothing needs
                // dismissing.
                viewModel.onAction(ArchiveListAction.ON_TAP_CANCEL, data)
            }
            .create()
        // The dialog is tracked under the tag "block_confirm".
        dialogController.show("block_confirm", dialog)
    }

    private val onButtonTapListener: ArchiveListAdapter.OnButtonTapListener =
        object : ArchiveListAdapter.OnButtonTapListener {
            override fun onTapBlock(memberEntity: MemberEntity) {
                // If the view model has no property, null data is sent and no member is recorded.
                val archiveListProperty = viewModel.getArchiveListProperty()
                val archiveListData = archiveListProperty?.data
                archiveListData?.blockMemberEntity = memberEntity
                viewModel.onAction(ArchiveListAction.ON_TAP_BLOCK, archiveListData)
            }

            override fun onTapUndo(memberEntity: MemberEntity) {
                // Undo has no confirmation step, so progress is shown straight away; the undo
                // handlers or the error dialog dismiss it.
                displayProgressDialog()

                val archiveListProperty = viewModel.getArchiveListProperty()
                val archiveListData = archiveListProperty?.data
                archiveListData?.undoMemberEntity = memberEntity
                viewModel.onAction(ArchiveListAction.ON_TAP_UNDO, archiveListData)
            }
        }

    private fun displayProgressDialog() {
        KtProgressDialogFragment.show(dialogController)
    }

    private fun dismissProgressDialog() {
        KtProgressDialogFragment.dismiss(dialogController)
    }

    private fun displayApiErrorDialog(data: Data?) {
        dismissProgressDialog()

        // The progress dialog is dismissed first, so even data without an apiError still clears it
        // before returning.
        if (data !is ArchiveListData) return
        val apiError = data.apiError ?: return

        ErrorDialogFragment.show(apiError, dialogController)
    }
}
