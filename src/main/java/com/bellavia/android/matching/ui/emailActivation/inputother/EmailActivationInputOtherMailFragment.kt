/*
 * Lets the user type an email address, shows an inline error while it fails the mail regex, and
 * hands the raw text to the view model with the ON_TAP_SEND action. The view model answers through
 * screen states that receiverMap routes to handlers for alert dialogs, a success dialog or the
 * progress indicator. Domain suggestions are shown only while the keyboard is open, and tapping
 * one rewrites the part after "@". Confirming the success dialog returns the typed address to the
 * activity under "key_email" with RESULT_OK and finishes it.
 */
package com.bellavia.android.matching.ui.emailActivation.inputother

import android.app.Activity
import android.content.Intent
import android.text.Editable
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import com.bellavia.android.matching.adapter.emailSuggest.SuggestMailDomainAdapter
import com.bellavia.android.matching.databinding.FragmentEmailActivationInputOtherBinding
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.dialog.ProgressDialogFragment
import com.bellavia.android.matching.dialog.builder.KtConfirmationDialogBuilder
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.util.AppTextUtils
import com.bellavia.android.matching.util.extension.isVisible
import com.bellavia.android.matching.util.view.CustomTextWatcher
import com.omiai_jp.R

class EmailActivationInputOtherMailFragment: BaseFragment<EmailActivationInputOtherMailViewModel, FragmentEmailActivationInputOtherBinding>(EmailActivationInputOtherMailViewModel::class.java),
    SuggestMailDomainAdapter.OnItemClickListener
{
    private val dialogController by lazy {
        DialogController(this, childFragmentManager)
    }
    private val mailRegex: Regex = AppTextUtils.getMailRegex()

    override fun onClick(domainSuggested: String) {
        // Keeps only the text before the first "@" and appends the suggestion as given, so
        // "taro@gm" becomes "taro" plus the tapped string.
        val mail = binding.input.text.toString().split("@")[0]
        binding.input.setText(mail + domainSuggested)
        // Moves the caret to the end so typing continues after the inserted domain.
        binding.input.setSelection(binding.input.length())
    }

    // Rebuilt on every access; a screen state missing from this map gets no handler in this
    // fragment.
    override val receiverMap: Map<FragmentScreenState, (Data?) -> Unit> get() {
        return mapOf(
            EmailActivationInputOtherMailScreenState.VALIDATE_EMAIL_FAILED to this::displayValidateEmailFailed,
            EmailActivationInputOtherMailScreenState.VALIDATE_EMAIL_DUPLICATE to this::displayValidateEmailDuplicate,
            EmailActivationInputOtherMailScreenState.SHOW_REQUEST_ACTIVATION_EMAIL_FAILED_DIALOG to this::displayRequestEmailActivationFailed,
            EmailActivationInputOtherMailScreenState.SHOW_REQUEST_ACTIVATION_EMAIL_SUCCESS_DIALOG to this::displayRequestEmailActivationSuccess,
            EmailActivationInputOtherMailScreenState.HIDE_INDICATOR to this::hideIndicator,
            EmailActivationInputOtherMailScreenState.SHOW_INDICATOR to this::showIndicator
        )
    }

    override fun bindViewModel(viewModel: EmailActivationInputOtherMailViewModel) {

    }

    override val layoutResource: Int get() {
        return R.layout.fragment_email_activation_input_other
    }

    override fun updateBinding(property: Property) {
    }

    override val propertyId: String get() {
        // Uses the id of the first declared screen state as this screen's property id.
        return EmailActivationInputOtherMailScreenState.values().first().id
    }

    override fun initialize() {
        activity?.let {
            it.window?.let {
                it.decorView?.let {
                    // Show the domain suggestions only while the keyboard is open
                    ViewCompat.setOnApplyWindowInsetsListener(it) { _, insets ->
                        val isKeyBoardVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
                        binding.recyclerView.isVisible(isKeyBoardVisible)
                        insets
                    }
                }
            }
        }
        binding.buttonDecide.setOnClickListener { onTapSendButton() }
        // Stays disabled until the text watcher sees non-blank input.
        binding.buttonDecide.isEnabled = false
        binding.input.addTextChangedListener(object : CustomTextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Counts characters after trimming, so input made only of whitespace keeps the
                // button disabled.
                val enable = editable?.trim().toString().length
                binding.buttonDecide.isEnabled = enable > 0
                // The error appears only for non-empty text that fails the regex, so clearing the
                // field also hides the error.
                binding.textError.isVisible(!mailRegex.matches(editable?.trim().toString()) && enable > 0)

            }
        })
        val adapter = SuggestMailDomainAdapter().apply {
            setList()
            setOnItemClickListener(this@EmailActivationInputOtherMailFragment)
        }
        binding.recyclerView.adapter = adapter
        // Sent after the listeners and adapter are attached, so state changes triggered by it find
        // the views ready.
        onAction(EmailActivationInputOtherMailAction.INITIAL)
    }

    private fun onTapSendButton() {
        // Sends the untrimmed text, so surrounding spaces reach the view model's validation.
        val data = EmailActivationInputOtherMailLogicData(binding.input.text?.toString())
        onAction(EmailActivationInputOtherMailAction.ON_TAP_SEND, data)
    }

    fun displayValidateEmailFailed(data: Data?) {
        context?.getString(R.string.activation_email_edit_validate_error)?.let {
            showAlertDialog(it)
        }
    }

    fun displayValidateEmailDuplicate(data: Data?) {
        context?.getString(R.string.activation_email_edit_validate_duplicate_error)?.let {
            showAlertDialog(it)
        }
    }

    fun displayRequestEmailActivationFailed(data: Data?) {
        // Returns without showing anything when the data is not EmailActivationInputOtherMailData
        // or carries no error message.
        val err = (data as? EmailActivationInputOtherMailData)?.apiError?.getMessage() ?: return
        showAlertDialog(err)
    }

    fun displayRequestEmailActivationSuccess(data: Data?) {
        context?.getString(R.string.activation_email_edit_result_success)?.let {
            showVerifyMailSuccessDialog(it)
        }
    }

    fun showIndicator(data: Data?) {
        // The tag must match the one in hideIndicator, or the dismiss call cannot find this
        // dialog.
        dialogController.show("ProgressDialogFragment", ProgressDialogFragment())
    }

    fun hideIndicator(data: Data?) {
        dialogController.dismiss("ProgressDialogFragment")
    }

    private fun showAlertDialog(message: String) {
        // Returns silently when the fragment is no longer attached to a context.
        val c = context ?: return
        val fragment: DialogFragment = KtConfirmationDialogBuilder(c)
            .setBody(message)
            .setBodyTextSize(resources.getDimension(R.dimen.common_middle_text_size).toInt())
            .setButtonText(R.string.DialogCommonOk)
            .setButtonTextBold()
            .setCancelableBack(false)
            .create()

        // Both alert and success dialogs share this tag.
        dialogController.show("email_activation_edit", fragment)
    }

    private fun showVerifyMailSuccessDialog(message: String) {
        val c = context ?: return
        val fragment: DialogFragment = KtConfirmationDialogBuilder(c)
            .setBody(message)
            .setBodyTextSize(resources.getDimension(R.dimen.common_middle_text_size).toInt())
            .setButtonText(R.string.DialogCommonOk)
            .setButtonTextBold()
            .setPositiveButton {
                val intent = Intent()
                // Returns the untrimmed text as typed.
                intent.putExtra("key_email", binding.input.text?.toString())
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
                // Sent after finish has been requested, so the view model is told about the exit
                // as well.
                viewModel.onAction(EmailActivationInputOtherMailAction.BACK_PRESSED)
            }
            .setCancelableBack(false)
            .create()
        dialogController.show("email_activation_edit", fragment)
    }
}
