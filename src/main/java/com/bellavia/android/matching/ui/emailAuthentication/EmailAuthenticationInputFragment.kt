/*
 * Runs an email-entry screen. Typing and button taps become actions sent through onAction with the
 * current data, and screen states coming back are looked up in receiverMap to show or dismiss
 * dialogs or to enable or disable the send button. initialize only sends Initial, and the text
 * watcher and click listener are attached when the Initial state's handler runs. updateBinding
 * pushes each new property's data into the layout. An OK activity result with the success request
 * code is routed through receiverActivityResultMap and becomes a TransitionToSend action.
 */
package com.bellavia.android.matching.ui.emailAuthentication

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import com.bellavia.android.matching.databinding.FragmentEmailAuthenticationInputBinding
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.dialog.KtApiErrorDialogFragment
import com.bellavia.android.matching.dialog.ProgressDialogFragment
import com.bellavia.android.matching.dialog.builder.KtConfirmationDialogBuilder
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.omiai_jp.R

class EmailAuthenticationInputFragment :
    BaseFragment<EmailAuthenticationViewModel, FragmentEmailAuthenticationInputBinding>(
        EmailAuthenticationViewModel::class.java
    ) {
    override val layoutResource: Int
        get() = R.layout.fragment_email_authentication_input

    /**
     * Each state is paired with the handler run when it arrives; None has no entry, so no handler
     * here runs for it.
     */
    override val receiverMap: Map<FragmentScreenState, (Data?) -> Unit> = mapOf(
        EmailAuthenticationInputScreenState.Initial to this::onInitial,
        EmailAuthenticationInputScreenState.ShowProgressDialog to this::showProgressDialog,
        EmailAuthenticationInputScreenState.DismissProgressDialog to this::dismissProgressDialog,
        EmailAuthenticationInputScreenState.ShowSuccessDialog to this::showSuccessDialog,
        EmailAuthenticationInputScreenState.ShowValidateErrorDialog to this::showValidateErrorDialog,
        EmailAuthenticationInputScreenState.ShowErrorDialog to this::showErrorDialog,
        EmailAuthenticationInputScreenState.EnableButton to this::enableButton,
        EmailAuthenticationInputScreenState.DisableButton to this::disableButton,
    )

    /**
     * values().first() is None, but id returns the enum's simple class name for every value, so
     * this is the same string whichever value is used.
     */
    override val propertyId: String
        get() = EmailAuthenticationInputScreenState.values().first().id

    /**
     * Built on first use rather than at construction, so childFragmentManager is not read while
     * the fragment object is being created.
     */
    private val dialogController: DialogController by lazy {
        DialogController(this, childFragmentManager)
    }

    /**
     * Keeps the most recently shown progress dialog so the dismiss state can close it; a dismiss
     * before any show does nothing.
     */
    private var progressDialog: ProgressDialogFragment? = null

    /**
     * Maps request codes to handlers; a code with no entry gives null and is ignored.
     */
    private val receiverActivityResultMap: Map<Int, (Intent?) -> Unit> = mapOf(
        REQ_CODE_SNACKBAR_SUCCESS to this::transitionToSend
    )

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results reach the handler map.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode != Activity.RESULT_CANCELED) {
                receiverActivityResultMap[requestCode]?.invoke(data)
            }
        }
    }

    override fun bindViewModel(viewModel: EmailAuthenticationViewModel) {
        binding.viewModel = viewModel
    }

    override fun updateBinding(property: Property) {
        // A property of any other type returns early and leaves the binding unchanged.
        val prop = property as? EmailAuthenticationInputProperty ?: return
        binding.data = prop.data
    }

    override fun initialize() {
        onAction(EmailAuthenticationInputAction.Initial)
    }

    /**
     * The button starts enabled only if the view model's current data already reports itself
     * ready.
     */
    private fun onInitial(data: Data?) {
        binding.editText.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    editable?.let {
                        // 最新のプロパティからデータを取得する
                        val newData = viewModel.emailAuthenticationInputProperty
                            ?.data
                            ?.copy(email = editable.toString())
                        // If the view model has no property yet, newData is null and Input is sent
                        // with null data; otherwise typing "a@b" sends a copy whose email is "a@b"
                        // and whose other fields are unchanged.
                        onAction(EmailAuthenticationInputAction.Input, newData)
                    }
                }

                // Only afterTextChanged acts; these two callbacks do nothing.
                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) = Unit
            },
        )
        binding.button.apply {
            // Comparing with true makes a missing property or data count as not ready, so the
            // button starts disabled.
            isEnabled = viewModel.emailAuthenticationInputProperty?.data?.isReadyData() == true
            setOnClickListener {
                onAction(EmailAuthenticationInputAction.Send)
            }
        }
    }

    private fun showProgressDialog(data: Data?) {
        // Each show creates a new dialog and overwrites the reference, so a dismiss reaches only
        // the newest one.
        val dialogFragment = ProgressDialogFragment()
        dialogController.show("ProgressDialogFragment", dialogFragment)
        progressDialog = dialogFragment
    }

    private fun dismissProgressDialog(data: Data?) {
        // dismissAllowingStateLoss lets the dismiss go ahead even after the fragment's state has
        // been saved.
        progressDialog?.dismissAllowingStateLoss()
    }

    private fun showSuccessDialog(data: Data?) {
        // Without a context no dialog is built and nothing is shown.
        val successMessage = context?.getString(R.string.email_authentication_input_success) ?: return
        val dialogFragment = KtConfirmationDialogBuilder(requireContext())
            .setBody(successMessage)
            .setBodyTextSize(resources.getDimension(R.dimen.common_normal_text_size).toInt())
            .setButtonText(R.string.DialogCommonOk)
            .setButtonTextBold()
            .setCancelableBack(false)
            .create()
            .apply {
                // This request code is the key receiverActivityResultMap uses for
                // transitionToSend.
                setTargetFragment(null, REQ_CODE_SNACKBAR_SUCCESS)
            }
        dialogController.show(TAG_EMAIL_SEND_SUCCESS, dialogFragment)
    }

    private fun showValidateErrorDialog(data: Data?) {
        val validateErrorMessage = context?.getString(R.string.email_authentication_input_validate_error) ?: return
        KtConfirmationDialogBuilder(requireContext())
            .setBody(validateErrorMessage)
            .setBodyTextSize(resources.getDimension(R.dimen.common_middle_text_size).toInt())
            .setButtonText(R.string.DialogCommonOk)
            .setButtonTextBold()
            .setCancelableBack(false)
            .create()
            .also { dialogController.show(TAG_EMAIL_VALIDATE_ERROR, it) }
    }

    /**
     * Nothing is shown unless data is EmailAuthenticationInputData with a non-null apiError.
     */
    private fun showErrorDialog(data: Data?) {
        (data as? EmailAuthenticationInputData)?.apiError
            ?.also { KtApiErrorDialogFragment.show(it, dialogController) }
    }

    private fun enableButton(data: Data?) {
        binding.button.isEnabled = true
    }

    private fun disableButton(data: Data?) {
        binding.button.isEnabled = false
    }

    /**
     * The intent is ignored; only the action is sent.
     */
    private fun transitionToSend(data: Intent?) {
        onAction(EmailAuthenticationInputAction.TransitionToSend)
    }

    companion object {
        private const val REQ_CODE_SNACKBAR_SUCCESS = 17001
        private const val TAG_EMAIL_SEND_SUCCESS = "email_send_success"
        private const val TAG_EMAIL_VALIDATE_ERROR = "email_validate_error"
    }
}
