/*
 * Shows the retirement-complete screen and runs the handler that receiverMap assigns to each
 * screen state. initialize hides the action-bar up button, wires the close button and sends
 * Initial. The Initial and InitialWithInquiryId handlers both send Logout; InitialWithInquiryId
 * first reveals the inquiry-number views. The other handlers show an error dialog, show or dismiss
 * the progress dialog kept in progressDialog, or open the top screen.
 */
package com.bellavia.android.matching.ui.retired.retireComplete

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bellavia.android.matching.databinding.FragmentRetireCompleteBinding
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.dialog.ErrorDialogFragment
import com.bellavia.android.matching.dialog.ProgressDialogFragment
import com.bellavia.android.matching.scheme.AppUrlScheme
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.retired.RetiredViewModel
import com.omiai_jp.R

class RetireCompleteFragment : BaseFragment<RetiredViewModel, FragmentRetireCompleteBinding>(
    VMClass = RetiredViewModel::class.java
) {
    override val layoutResource: Int = R.layout.fragment_retire_complete
    /**
     * first() is None, so this is RetireCompleteScreenState's simple class name, which every entry
     * of that enum returns as its id.
     */
    override val propertyId: String = RetireCompleteScreenState.values().first().id

    /**
     * Created on first use, so childFragmentManager is read only when a dialog is first shown.
     */
    private val dialogController: DialogController by lazy { DialogController(this, childFragmentManager) }
    override fun updateBinding(property: Property) {
        // Any property other than RetireCompleteProperty makes this cast throw.
        binding.data = (property as RetireCompleteProperty).data
    }

    /**
     * None has no entry here, so it maps to no handler.
     */
    override val receiverMap: Map<FragmentScreenState, (Data?) -> Unit> = mapOf(
        RetireCompleteScreenState.Initial to this::onInitial,
        RetireCompleteScreenState.InitialWithInquiryId to this::onInitialWithInquiryId,
        RetireCompleteScreenState.ShowErrorDialog to this::showErrorDialog,
        RetireCompleteScreenState.ShowProgressDialog to this::showProgressDialog,
        RetireCompleteScreenState.DismissProgressDialog to this::dismissProgressDialog,
        RetireCompleteScreenState.TransitionTopScreen to this::transitionTopScreen
    )

    override fun initialize() {
        // The cast requires an AppCompatActivity host, and the safe calls cover a missing action
        // bar.
        with((activity as AppCompatActivity).supportActionBar) {
            this?.setHomeButtonEnabled(false)
            this?.setDisplayHomeAsUpEnabled(false)
        }

        binding.closeButton.setOnClickListener {
            // The tap carries whatever data is currently bound, including the inquiry ID if one
            // was set.
            onAction(RetireCompleteAction.OnTappedClose, binding.data)
        }

        onAction(action = RetireCompleteAction.Initial)
    }

    fun onInitial(data: Data?){
        onAction(action = RetireCompleteAction.Logout)
    }

    fun onInitialWithInquiryId(data: Data?){
        // Null or non-RetireCompleteData input leaves the views hidden and skips the logout as
        // well.
        if (data !is RetireCompleteData) return
        listOf<View>(
            binding.retiredCompleteSubscription,
            binding.inquiryNumberArea,
            binding.retiredCompleteCaution
        ).map { it.visibility = View.VISIBLE }
        // The inquiry ID is shown as its decimal text, e.g. 12345 becomes "12345".
        binding.retiredCompleteInquiryNumberValue.text = data.inquiryId.toString()
        onAction(action = RetireCompleteAction.Logout)
    }

    /**
     * Only a RetireCompleteData payload opens the dialog; null or any other type does nothing.
     */
    fun showErrorDialog(data: Data?){
        (data as? RetireCompleteData?)?.apiError?.let {
            ErrorDialogFragment.show(it, dialogController)
        }
    }

    /**
     * Keeps the most recently shown dialog so dismissProgressDialog can close it; showing another
     * one replaces this reference.
     */
    private var progressDialog : ProgressDialogFragment ? = null

    fun showProgressDialog(data: Data?){
        progressDialog = ProgressDialogFragment().also {
            dialogController.show("ProgressDialogFragment", it)
        }
    }

    fun dismissProgressDialog(data: Data?){
        // Does nothing if no progress dialog was shown; the reference is not cleared after
        // dismissal.
        progressDialog?.dismiss()
    }

    fun transitionTopScreen(data: Data?){
        // Passes a null URL, leaving AppUrlScheme to choose the activity to start.
        AppUrlScheme.startActivityForAppUrl(this.activity, null)
    }

    /**
     * Left empty; this class sets up no observers on the view model.
     */
    override fun bindViewModel(viewModel: RetiredViewModel) {}
}
