/*
 * Runs the splash screen by sending events to a SplashViewModel and reacting to the screen states
 * it sends back. Each state is routed through receiverMap to a handler that either shows a dialog
 * or leaves for the next activity. Update and retry dialogs come from a confirmation handler built
 * by UIProcessFactory, and DialogController shows each one under a fixed tag. When the user
 * confirms, onActivityResult receives that dialog's request code and calls a retry method. The
 * retry method dismisses the dialog by the same tag and dispatches the matching confirm event, so
 * each tag and request code must stay paired across show, result and dismiss.
 */
package com.bellavia.android.matching.ui.splash

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.util.Log
import androidx.fragment.app.DialogFragment
import com.bellavia.android.matching.databinding.FragmentSplashBinding
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.dialog.ErrorDialogFragment
import com.bellavia.android.matching.ui.base1_1.BaseFragment
import com.bellavia.android.matching.ui.base1_1.Data
import com.bellavia.android.matching.ui.base1_1.FragmentScreenState
import com.bellavia.android.matching.ui.base1_1.Property
import com.bellavia.android.matching.ui.top.TopActivity
import com.bellavia.android.matching.util.GooglePlayUtils
import com.bellavia.android.matching.util.process.UIProcessFactory
import com.bellavia.android.matching.util.process.UIProcessUtil
import com.bellavia.android.matching.util.process.type.ActivityProcessType
import com.bellavia.android.matching.util.process.type.DialogProcessType
import com.omiai_jp.R

class SplashFragment : BaseFragment<SplashViewModel, FragmentSplashBinding>(
    SplashViewModel::class.java
) {
    companion object {
        /**
         * Tags under which DialogController shows each dialog; the retry method for a dialog
         * dismisses it by the same tag its display method used, so renaming one side alone leaves
         * the dialog on screen.
         */
        private const val TAG_FORCE_UPDATE = "version_up"
        private const val TAG_VERSION_CHECK_CONNECTION_ERROR = "update_check_error"
        private const val TAG_GET_REQUIRED_DATA_CONNECTION_ERROR = "get_required_data_error"
        private const val TAG_GET_RESTRICTION_DATA_CONNECTION_ERROR = "get_restriction_data_error"
        private const val TAG_GET_IDENTITY_VERIFICATION_ENABLED_DATA_CONNECTION_ERROR =
            "get_identity_verification_enabled_data_error"
        private const val TAG_GET_ENCRYPT_SWITCH_DATA_CONNECTION_ERROR =
            "get_encrypt_switch_data_error"
        private const val TAG_GET_SIGNUP_INPUT_ITEMS_REQUIRED_ENABLED_DATA_CONNECTION_ERROR =
            "get_signup_input_items_required_enabled_data_error"

        // Request codes returned by the confirmation dialogs
        private const val REQUEST_CODE_FORCE_UPDATE = 4000
        private const val REQUEST_CODE_VERSION_CHECK = 4001
        /**
         * onActivityResult handles only the codes declared here; a result carrying any other code
         * falls through its when and does nothing.
         */
        private const val REQUEST_CODE_GET_REQUIRED_DATA = 4003
        private const val REQUEST_CODE_GET_IDENTITY_VERIFICATION_ENABLED = 4004
        private const val REQUEST_CODE_GET_RESTRICTION_DATA = 4005
        private const val REQUEST_CODE_GET_SIGNUP_INPUT_ITEMS_REQUIRED_ENABLED = 4006
        private const val REQUEST_CODE_GET_ENCRYPT_SWITCH = 4007
    }

    override val layoutResource: Int = R.layout.fragment_splash
    /**
     * Pairs every state the view model can emit with the handler that renders it; each handler
     * takes a Data even when it ignores it, so all of them fit one function type.
     */
    override val receiverMap: Map<FragmentScreenState, (data: Data) -> Unit> = mapOf(
        SplashScreenState.DisplayUpdate to ::showUpdateCheckDialog,
        SplashScreenState.DisplayUpdateCheckRetryDialog to ::displayRetryDialogForVersionCheck,
        SplashScreenState.DisplayGetRequiredDataRetryDialog to ::displayRetryDialogForGetRequiredData,
        SplashScreenState.DisplayGetRestrictionDateRetryDialog to ::displayRetryDialogForGetRestrictionData,
        SplashScreenState.DisplayGetIdentityVerificationEnabledRetryDialog to ::displayGetIdentityVerificationEnabledRetryDialog,
        SplashScreenState.DisplayGetSignUpInputItemsRequiredEnabledRetryDialog to ::displayGetSignUpInputItemsRequiredEnabledRetryDialog,
        SplashScreenState.DisplayGetEncryptSwitchRetryDialog to ::displayGetEncryptSwitchRetryDialog,
        SplashScreenState.DisplayErrorDialog to ::displayErrorDialog,
        SplashScreenState.DisplayGetSignatureFailedDialog to ::displayGetSignatureFailedDialog,
        SplashScreenState.DisplayTop to ::transitionToTop,
        SplashScreenState.DisplaySearch to ::transitionToSearch,
    )
    /**
     * The id is taken from the first entry of SplashScreenState.values(), so it depends on the
     * declaration order of that type.
     */
    override val propertyId: String = SplashScreenState.values().first().id

    /**
     * Lazy so nothing is built at construction time, when requireContext() would throw because the
     * fragment is not yet attached.
     */
    private val processFactory = lazy { UIProcessFactory() }

    private val activityHandler = lazy {
        processFactory.value.fetch(UIProcessFactory.UIProcessType.Activity(requireContext()))
    }
    /**
     * viewLifecycleOwner throws before the view exists, so this must first be read from a handler
     * that runs after view creation.
     */
    private val dialogController = lazy {
        DialogController(viewLifecycleOwner, childFragmentManager)
    }
    private val confirmationDialogHandler = lazy {
        processFactory.value.fetch(
            UIProcessFactory.UIProcessType.ConfirmationDialog(
                requireContext()
            )
        )
    }

    override fun bindViewModel(viewModel: SplashViewModel) {
        binding.viewModel = viewModel
    }

    override fun initialize() {
        Log.d("omiai_debug", "initialize start")
        // Starts the startup sequence; every later state handled in receiverMap arrives as the
        // view model's response to this or to a retry event.
        viewModel.dispatch(SplashScreenState.Initial)
        Log.d("omiai_debug", "initialize end")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with a non-zero code goes on; a cancel dispatches nothing and
        // dismisses no dialog.
        if (resultCode != Activity.RESULT_OK || requestCode == 0) {
            return
        }
        // Example: the version-check retry dialog is built with 4001, so confirming it returns
        // 4001 here and calls retryVersionCheck, which dismisses the update_check_error tag and
        // asks the view model to check again.
        when (requestCode) {
            REQUEST_CODE_FORCE_UPDATE -> transitionToGooglePlay()
            REQUEST_CODE_VERSION_CHECK -> retryVersionCheck()
            REQUEST_CODE_GET_IDENTITY_VERIFICATION_ENABLED -> retryIdentityVerificationEnabled()
            REQUEST_CODE_GET_ENCRYPT_SWITCH -> retryGetEncryptSwitch()
            REQUEST_CODE_GET_SIGNUP_INPUT_ITEMS_REQUIRED_ENABLED -> retryGetSignUpInputItemsRequiredEnabled()
            REQUEST_CODE_GET_REQUIRED_DATA -> retryGetRequiredData()
            REQUEST_CODE_GET_RESTRICTION_DATA -> retryGetRestrictionData()
        }
    }

    /**
     * The handler's result is cast to DialogFragment?: a null result shows nothing, and a non-null
     * result of another type throws ClassCastException at the cast.
     */
    private fun showUpdateCheckDialog(data: Data) {
        (confirmationDialogHandler.value.handle<Any?>(
            UIProcessUtil.fetchConfirmationDialogHandleParameter(
                DialogProcessType.ForceUpdate(
                    requireActivity(),
                    requestCode = REQUEST_CODE_FORCE_UPDATE
                )
            )
        ) as DialogFragment?)?.let {
            dialogController.value.show(TAG_FORCE_UPDATE, it)
        }
    }

    /**
     * Same pattern as the update dialog but with a ConnectionError carrying the retry message;
     * request code 4001 links the confirm tap back to retryVersionCheck.
     */
    private fun displayRetryDialogForVersionCheck(data: Data) {
        (confirmationDialogHandler.value.handle<Any?>(
            UIProcessUtil.fetchConfirmationDialogHandleParameter(
                DialogProcessType.ConnectionError(
                    context = requireActivity(),
                    R.string.error_message_retry,
                    requestCode = REQUEST_CODE_VERSION_CHECK
                )
            )
        ) as DialogFragment?)?.let {
            dialogController.value.show(TAG_VERSION_CHECK_CONNECTION_ERROR, it)
        }
    }

    /**
     * Request code 4004 routes the confirm tap to retryIdentityVerificationEnabled.
     */
    private fun displayGetIdentityVerificationEnabledRetryDialog(data: Data) {
        (confirmationDialogHandler.value.handle<Any?>(
            UIProcessUtil.fetchConfirmationDialogHandleParameter(
                DialogProcessType.ConnectionError(
                    context = requireActivity(),
                    R.string.error_message_retry,
                    requestCode = REQUEST_CODE_GET_IDENTITY_VERIFICATION_ENABLED
                )
            )
        ) as DialogFragment?)?.let {
            dialogController.value.show(TAG_GET_IDENTITY_VERIFICATION_ENABLED_DATA_CONNECTION_ERROR, it)
        }
    }

    /**
     * Request code 4007 routes the confirm tap to retryGetEncryptSwitch.
     */
    private fun displayGetEncryptSwitchRetryDialog(data: Data) {
        (confirmationDialogHandler.value.handle<Any?>(
            UIProcessUtil.fetchConfirmationDialogHandleParameter(
                DialogProcessType.ConnectionError(
                    context = requireActivity(),
                    R.string.error_message_retry,
                    requestCode = REQUEST_CODE_GET_ENCRYPT_SWITCH
                )
            )
        ) as DialogFragment?)?.let {
            dialogController.value.show(TAG_GET_ENCRYPT_SWITCH_DATA_CONNECTION_ERROR, it)
        }
    }

    /**
     * Request code 4006 routes the confirm tap to retryGetSignUpInputItemsRequiredEnabled.
     */
    private fun displayGetSignUpInputItemsRequiredEnabledRetryDialog(data: Data) {
        (confirmationDialogHandler.value.handle<Any?>(
            UIProcessUtil.fetchConfirmationDialogHandleParameter(
                DialogProcessType.ConnectionError(
                    context = requireActivity(),
                    R.string.error_message_retry,
                    requestCode = REQUEST_CODE_GET_SIGNUP_INPUT_ITEMS_REQUIRED_ENABLED
                )
            )
        ) as DialogFragment?)?.let {
            dialogController.value.show(TAG_GET_SIGNUP_INPUT_ITEMS_REQUIRED_ENABLED_DATA_CONNECTION_ERROR, it)
        }
    }

    /**
     * Request code 4003 routes the confirm tap to retryGetRequiredData.
     */
    private fun displayRetryDialogForGetRequiredData(data: Data) {
        (confirmationDialogHandler.value.handle<Any?>(
            UIProcessUtil.fetchConfirmationDialogHandleParameter(
                DialogProcessType.ConnectionError(
                    context = requireActivity(),
                    R.string.error_message_retry,
                    requestCode = REQUEST_CODE_GET_REQUIRED_DATA
                )
            )
        ) as DialogFragment?)?.let {
            dialogController.value.show(TAG_GET_REQUIRED_DATA_CONNECTION_ERROR, it)
        }
    }

    /**
     * Request code 4005 routes the confirm tap to retryGetRestrictionData.
     */
    private fun displayRetryDialogForGetRestrictionData(data: Data) {
        (confirmationDialogHandler.value.handle<Any?>(
            UIProcessUtil.fetchConfirmationDialogHandleParameter(
                DialogProcessType.ConnectionError(
                    context = requireActivity(),
                    R.string.error_message_retry,
                    requestCode = REQUEST_CODE_GET_RESTRICTION_DATA
                )
            )
        ) as DialogFragment?)?.let {
            dialogController.value.show(TAG_GET_RESTRICTION_DATA_CONNECTION_ERROR, it)
        }
    }

    private fun displayErrorDialog(data: Data) {
        // The data must be a SplashData or the cast throws; a null apiError shows no dialog.
        val error = (data as SplashData).apiError
        error?.let { ErrorDialogFragment.show(it, dialogController.value) }
    }

    private fun transitionToTop(data: Data) {
        // The view model's schemaUri travels to TopActivity as the intent data, and CLEAR_TOP with
        // NEW_TASK launches it as the root of a fresh task stack.
        startActivity(Intent(context, TopActivity::class.java).apply {
            this.data = viewModel.schemaUri
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        })
        // Finishing the host removes the splash from the back stack; activity?. makes this a no-op
        // if the fragment is already detached.
        activity?.finish()
    }

    private fun transitionToSearch(data: Data) {
        // Unlike transitionToTop, the launch goes through the activity process handler, with the
        // same schemaUri packed into ActivityProcessType.Main.
        activityHandler.value.handle<Any?>(
            UIProcessUtil.fetchActivityTransitionHandleParameter(
                ActivityProcessType.Main(requireActivity(), viewModel.schemaUri)
            )
        )
        // requireActivity() throws if the fragment is detached, whereas transitionToTop skips
        // finishing in that case.
        requireActivity().finish()
    }

    private fun transitionToGooglePlay() {
        // The force-update dialog is dismissed before the store opens; finishing afterwards ends
        // the splash instead of letting startup continue on the old version.
        dialogController.value.dismiss(TAG_FORCE_UPDATE)
        GooglePlayUtils.startPlayStoreForMyApp(requireActivity())
        requireActivity().finish()
    }

    private fun retryVersionCheck() {
        // Dismissing first clears the tag before the dispatched retry can fail again and ask for
        // the same dialog under it.
        dialogController.value.dismiss(TAG_VERSION_CHECK_CONNECTION_ERROR)
        viewModel.dispatch(SplashScreenState.OnTappedConfirmWithUpdateCheckRetryDialog)
    }

    private fun retryIdentityVerificationEnabled() {
        // Dismiss, then dispatch, in the same order as retryVersionCheck.
        dialogController.value.dismiss(TAG_GET_IDENTITY_VERIFICATION_ENABLED_DATA_CONNECTION_ERROR)
        viewModel.dispatch(SplashScreenState.OnTappedConfirmWithGetIdentityVerificationEnabledRetryDialog)
    }

    private fun retryGetEncryptSwitch() {
        // Dismiss, then dispatch, in the same order as retryVersionCheck.
        dialogController.value.dismiss(TAG_GET_ENCRYPT_SWITCH_DATA_CONNECTION_ERROR)
        viewModel.dispatch(SplashScreenState.OnTappedConfirmWithGetEncryptSwitchRetryDialog)
    }

    private fun retryGetSignUpInputItemsRequiredEnabled() {
        // Dismiss, then dispatch, in the same order as retryVersionCheck.
        dialogController.value.dismiss(TAG_GET_SIGNUP_INPUT_ITEMS_REQUIRED_ENABLED_DATA_CONNECTION_ERROR)
        viewModel.dispatch(SplashScreenState.OnTappedConfirmWithGetSignUpInputItemsRequiredEnabledRetryDialog)
    }

    private fun retryGetRequiredData() {
        // Dismiss, then dispatch, in the same order as retryVersionCheck.
        dialogController.value.dismiss(TAG_GET_REQUIRED_DATA_CONNECTION_ERROR)
        viewModel.dispatch(SplashScreenState.OnTappedConfirmWithGetRequiredDataRetryDialog)
    }

    private fun retryGetRestrictionData() {
        // Dismiss, then dispatch, in the same order as retryVersionCheck.
        dialogController.value.dismiss(TAG_GET_RESTRICTION_DATA_CONNECTION_ERROR)
        viewModel.dispatch(SplashScreenState.OnTappedConfirmWithGetRestrictionDateRetryDialog)
    }

    /**
     * Built with the platform AlertDialog rather than DialogController, so it has no tag and no
     * request code; the OK button has a null listener and only closes the dialog. Although the
     * parameter is nullable, a null data throws at the cast to SplashData, and a null apiError
     * gives a dialog with no message.
     */
    private fun displayGetSignatureFailedDialog(data: Data?) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.DialogCommonConfirm)
            .setMessage((data as SplashData).apiError?.getMessage())
            .setPositiveButton(R.string.DialogCommonOk, null)
            .show()
    }

    /**
     * The body is empty; this fragment reacts to the view model only through receiverMap.
     */
    override fun observe(property: Property) {

    }
}
