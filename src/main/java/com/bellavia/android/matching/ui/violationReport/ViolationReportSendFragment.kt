/*
 * Fills the violation report confirmation screen from the view model's input property and turns
 * the back and send taps into actions for the base class. Screen states coming back are routed
 * through receiverMap to handlers that fill the views, show or dismiss a progress dialog, or show
 * an API error. The shown progress dialog is kept in a field so that a later dismiss state closes
 * that same instance.
 */
package com.bellavia.android.matching.ui.violationReport

import com.bellavia.android.matching.databinding.FragmentViolationReportSendBinding
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.dialog.ErrorDialogFragment
import com.bellavia.android.matching.dialog.ProgressDialogFragment
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.omiai_jp.R

class ViolationReportSendFragment :
        BaseFragment<ViolationReportViewModel, FragmentViolationReportSendBinding>(ViolationReportViewModel::class.java) {

    override val layoutResource = R.layout.fragment_violation_report_send

    /**
     * Every enum value returns the same id (the enum's simple class name), so taking the first
     * value, None, gives the same result as any other.
     */
    override val propertyId: String = ViolationReportSendScreenState.values().first().id

    /**
     * None and OnTappedBack have no entry here, so this fragment runs no handler for them.
     */
    override val receiverMap: Map<FragmentScreenState, (Data?) -> Unit> = mapOf(
            ViolationReportSendScreenState.Initial to ::onInitial,
            ViolationReportSendScreenState.ShowProgressDialog to ::showProgressDialog,
            ViolationReportSendScreenState.DismissProgressDialog to ::dismissProgressDialog,
            ViolationReportSendScreenState.ShowErrorDialog to ::showErrorDialog
    )

    private val dialogController by lazy {
        DialogController(this, childFragmentManager)
    }

    private var progressDialog: ProgressDialogFragment? = null

    override fun bindViewModel(viewModel: ViolationReportViewModel) {
        binding.viewModel = viewModel
    }

    override fun updateBinding(property: Property) {
        // Assumes the base class only passes this screen's property; any other Property type
        // throws ClassCastException.
        binding.screenState = (property as ViolationReportSendProperty).fragmentScreenState
    }

    override fun initialize() {
        onAction(ViolationReportSendAction.Initial)
    }

    private fun onInitial(data: Data?) {
        // If the input property or its data is null, all three fields below are set to null and
        // show empty.
        val inputData = viewModel.getViolationReportInputProperty()?.data
        binding.selectSpecifics.text = inputData?.run {
            // The visible label is looked up in violationInfo using the stored selection; a
            // missing violationInfo or entry gives null.
            violationInfo?.violation_contents?.get(violationContent)
        }
        binding.selectSituations.text = inputData?.run {
            violationInfo?.violation_points?.get(violationPoint)
        }
        binding.inputSpecificReason.setText(inputData?.violationComment)

        binding.backButton.setOnClickListener {
            onAction(ViolationReportSendAction.OnTappedBack)
        }
        binding.confirmButton.setOnClickListener {
            // The input property is read again at tap time rather than reusing inputData, so the
            // send action carries the latest data.
            val data = viewModel.getViolationReportInputProperty()?.data
            onAction(ViolationReportSendAction.OnTappedSend, data)
        }
    }

    private fun showProgressDialog(data: Data?) {
        val fragment = ProgressDialogFragment()
        dialogController.show("ProgressDialogFragment", fragment)
        // Only the most recent dialog is remembered; if the show state arrives twice, the earlier
        // dialog can no longer be dismissed through this field.
        progressDialog = fragment
    }

    private fun dismissProgressDialog(data: Data?) {
        // Dismissing with state loss allowed avoids an exception when the state arrives after the
        // fragment's state was saved; it does nothing if no dialog was shown.
        progressDialog?.dismissAllowingStateLoss()
    }

    /**
     * Shows nothing when data is not ViolationReportSendData or carries no apiError.
     */
    private fun showErrorDialog(data: Data?) {
        (data as? ViolationReportSendData)?.apiError?.apply {
            ErrorDialogFragment.show(this, dialogController)
        }
    }

}
