/*
 * Runs the verification-code entry screen on the shared EmailAuthenticationViewModel. User events
 * go out through onAction as EmailAuthenticationSendAction values. Screen states coming back are
 * routed through receiverMap to handlers that set up the input, toggle the send button, show or
 * dismiss dialogs, or finish. Each keystroke copies the view model's current send data with the
 * new code and sends it as Input. updateBinding pushes incoming properties into the layout.
 */
package com.bellavia.android.matching.ui.emailAuthentication

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import com.bellavia.android.matching.databinding.FragmentEmailAuthenticationSendBinding
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.dialog.KtApiErrorDialogFragment
import com.bellavia.android.matching.dialog.ProgressDialogFragment
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.util.AppTextUtils
import com.omiai_jp.R

class EmailAuthenticationSendFragment
    : BaseFragment<EmailAuthenticationViewModel, FragmentEmailAuthenticationSendBinding>(
    EmailAuthenticationViewModel::class.java
) {

    companion object {}

    override val layoutResource: Int = R.layout.fragment_email_authentication_send

    // States missing from this map get no handler here, so None and OnTappedBack trigger nothing
    // in this fragment.
    override val receiverMap: Map<FragmentScreenState, (Data?) -> Unit> = mapOf(
        EmailAuthenticationSendScreenState.Initial to ::onInitial,
        EmailAuthenticationSendScreenState.ShowProgressDialog to ::showProgressDialog,
        EmailAuthenticationSendScreenState.DismissProgressDialog to ::dismissProgressDialog,
        EmailAuthenticationSendScreenState.ShowErrorDialog to ::showErrorDialog,
        EmailAuthenticationSendScreenState.EnableButton to ::enableButton,
        EmailAuthenticationSendScreenState.DisableButton to ::disableButton,
        EmailAuthenticationSendScreenState.Done to ::done
    )

    // Every screen-state value returns the same class-name id, so taking the first value only
    // selects that shared id.
    override val propertyId: String = EmailAuthenticationSendScreenState.values().first().id

    override fun bindViewModel(viewModel: EmailAuthenticationViewModel) {
        binding.viewModel = viewModel
    }

    override fun initialize() {
        onAction(EmailAuthenticationSendAction.Initial)
    }

    override fun updateBinding(property: Property) {
        // Properties of any other type are ignored, so only this screen's property reaches the
        // binding.
        if (property !is EmailAuthenticationSendProperty) {
            return
        }
        binding.data = property.data
    }

    // Keeps the last shown dialog so dismissProgressDialog can reach it; showing again replaces
    // the reference, and dismissing before any show does nothing.
    private var progressDialog: ProgressDialogFragment? = null
    private val dialogController by lazy { DialogController(this, childFragmentManager) }

    private fun onInitial(data: Data?) {
        // Only digits are accepted, up to 6 characters
        val digitFilter = InputFilter { source, _, _, _, _, _ ->
            when (source.matches("^[0-9]+$".toRegex())) {
                // A rejected chunk is replaced as a whole, so pasting "12a" inserts nothing, not
                // "12". Deletions pass because their empty source already equals the replacement.
                false -> ""
                else -> source
            }
        }
        val lengthFilter = InputFilter.LengthFilter(6)
        // Filters run in order, digits first and then length, so pasting "1234567" into an empty
        // field keeps "123456".
        binding.editText.filters = arrayOf(digitFilter, lengthFilter)
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                if (editable == null) {
                    return
                }
                // If the view model has no send property or data yet, this is null and Input is
                // still sent with null data.
                val updatedData = viewModel.emailAuthenticationSendProperty?.data?.copy(
                    verificationCode = editable.toString()
                )
                onAction(EmailAuthenticationSendAction.Input, updatedData)
            }
        })
        binding.description2.text =
            AppTextUtils.fromHtml(getString(R.string.email_authentication_send_description_2))
        // The button starts disabled, and only an EnableButton state turns it on.
        binding.button.isEnabled = false
        binding.button.setOnClickListener {
            onAction(EmailAuthenticationSendAction.Send)
        }
        binding.resend.setOnClickListener {
            // The resend link dispatches the back action, not a separate resend action.
            onAction(EmailAuthenticationSendAction.OnTappedBack)
        }
    }

    private fun showProgressDialog(data: Data?) {
        progressDialog = ProgressDialogFragment().apply {
            dialogController.show("ProgressDialogFragment", this)
        }
    }

    private fun dismissProgressDialog(data: Data?) {
        progressDialog?.dismissAllowingStateLoss()
    }

    private fun showErrorDialog(data: Data?) {
        // Nothing is shown unless the data is send data carrying a non-null apiError.
        val updatedData = data as? EmailAuthenticationSendData ?: return
        updatedData.apiError?.let { KtApiErrorDialogFragment.show(it, dialogController) }
    }

    private fun enableButton(data: Data?) {
        binding.button.isEnabled = true
    }

    private fun disableButton(data: Data?) {
        binding.button.isEnabled = false
    }

    private fun done(data: Data?) {
        // The Done state is handed back to the view model as the Done action rather than closing
        // the screen here.
        onAction(EmailAuthenticationSendAction.Done)
    }
}
