/*
 * A screen where the user types a new email address to be sent an activation mail. The text
 * watcher drives the send button and error label while the user types. Tapping send passes the
 * address to the view model as an action, and the view model's screen states come back through
 * receiverMap to update the registered-address label, show dialogs, toggle the progress indicator
 * or open the code-entry activity. The order is INITIAL in initialize, then ON_TAP_SEND, and after
 * OK on the success dialog, ON_DISPLAY_EMAIL_ACTIVATION_CODE. All dialogs go through one
 * DialogController and are identified by tag strings.
 */
package com.bellavia.android.matching.ui.emailActivation.edit

import android.content.Intent
import android.text.Editable
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.bellavia.android.matching.adapter.emailSuggest.SuggestMailDomainAdapter
import com.bellavia.android.matching.databinding.FragmentEmailConfirmEditBinding
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.dialog.ProgressDialogFragment
import com.bellavia.android.matching.dialog.builder.KtConfirmationDialogBuilder
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.emailActivation.code.EmailActivationCodeActivity
import com.bellavia.android.matching.util.ActivityTransitionUtils
import com.bellavia.android.matching.util.AppTextUtils
import com.bellavia.android.matching.util.LogUtils
import com.bellavia.android.matching.util.extension.isVisible
import com.bellavia.android.matching.util.view.CustomTextWatcher
import com.omiai_jp.R

class EmailActivationEditFragment : BaseFragment<EmailActivationEditViewModel, FragmentEmailConfirmEditBinding>(
    EmailActivationEditViewModel::class.java
), SuggestMailDomainAdapter.OnItemClickListener {

    /**
     * Built lazily, so the controller is created only on the first show or dismiss call.
     */
    private val dialogController: DialogController by lazy {
        DialogController(this, childFragmentManager)
    }

    /**
     * A getter, so a new map is built on every read; each entry maps a screen state to the handler
     * that receives its optional Data.
     */
    override val receiverMap: Map<FragmentScreenState, (data: Data?) -> Unit>
        get() = mapOf(
            EmailActivationEditScreenState.VALIDATE_EMAIL_FAILED to ::displayValidateEmailFailed,
            EmailActivationEditScreenState.VALIDATE_EMAIL_DUPLICATE to ::displayValidateEmailDuplicate,
            EmailActivationEditScreenState.DISPLAY_REGISTERED_EMAIL_ADDRESS to ::displayRegisteredEmailAddress,
            EmailActivationEditScreenState.DISPLAY_NO_EXIST_REGISTERED_EMAIL_ADDRESS to ::displayNoExistRegisteredEmailAddress,
            EmailActivationEditScreenState.SHOW_REQUEST_ACTIVATION_EMAIL_FAILED_DIALOG to ::displayRequestEmailActivationFailed,
            EmailActivationEditScreenState.SHOW_REQUEST_ACTIVATION_EMAIL_SUCCESS_DIALOG to ::displayRequestEmailActivationSuccess,
            EmailActivationEditScreenState.HIDE_INDICATOR to ::hideIndicator,
            EmailActivationEditScreenState.SHOW_INDICATOR to ::showIndicator,
            EmailActivationEditScreenState.SHOW_EMAIL_ACTIVATION_CODE to ::transitionEmailActivationCode,
        )

    /**
     * Uses the id of the first declared constant, so reordering EmailActivationEditScreenState
     * changes this value.
     */
    override val propertyId: String
        get() = EmailActivationEditScreenState.values().first().id

    override val layoutResource: Int = R.layout.fragment_email_confirm_edit

    override fun updateBinding(property: Property) {

    }

    override fun bindViewModel(viewModel: EmailActivationEditViewModel) {
    }

    override fun initialize() {
        binding.button.setOnClickListener {
            onTapSendButton()
        }
        // Starts disabled because only afterTextChanged enables it, once text exists.
        binding.button.isEnabled = false
        val regex = AppTextUtils.getMailRegex()
        binding.editText.addTextChangedListener(object : CustomTextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Any non-empty text enables the button, even when it fails the regex. Example:
                // "abc" enables the button and shows the error, "" disables the button and hides
                // the error.
                val length = s.toString().length
                binding.button.isEnabled = length > 0
                // String.matches needs the whole input to fit the regex, not just a part of it.
                binding.textError.isVisible(length > 0 && !s.toString().matches(regex))
            }
        })
        val adapter = SuggestMailDomainAdapter()
        adapter.setList()
        adapter.setOnItemClickListener(this)
        binding.recyclerView.adapter = adapter
        // Show the domain suggestions only while the keyboard is open
        activity?.window?.decorView?.let { decorView ->
            ViewCompat.setOnApplyWindowInsetsListener(decorView) { _, windowInsets ->
                val hasKeyboard = windowInsets.isVisible(WindowInsetsCompat.Type.ime())
                binding.recyclerView.isVisible(hasKeyboard)
                // Returns the received insets unchanged; the listener only reads them.
                windowInsets
            }
        }
        // Sent last, after the views and listeners above are in place.
        onAction(EmailActivationEditAction.INITIAL)
    }

    override fun onClick(domainSuggested: String) {
        // Remove domain of input mail if exist
        val domain = binding.editText.text.toString()
        val list = domain.split("@")
        // Keeps only the text before the first "@" and appends the suggestion unchanged. Input
        // with no "@" is kept whole, so "taro@gm" and "taro" both become "taro" followed by the
        // suggestion.
        val text = list[0] + domainSuggested
        binding.editText.setText(text)
        // Moves the cursor after the last character so typing continues at the end.
        binding.editText.setSelection(binding.editText.length())
    }

    private fun onTapSendButton() {
        // A null text gives a null email, which is passed on unchanged.
        val data = EmailActivationEditLogicData(
            email = binding.editText.text?.toString()
        )
        onAction(EmailActivationEditAction.ON_TAP_SEND, data)
    }

    /**
     * Reached only from the success dialog's positive button, with that dialog's data.
     */
    private fun onDisplayEmailActivationCode(data: Data?) {
        onAction(EmailActivationEditAction.ON_DISPLAY_EMAIL_ACTIVATION_CODE, data)
    }

    internal fun displayNoExistRegisteredEmailAddress(data: Data?) {
        binding.testRegisteredEmail.apply {
            setTextColor(ContextCompat.getColor(context, R.color.GrayTextColor))
            setText(R.string.activation_email_edit_not_registered)
        }
    }

    internal fun displayRegisteredEmailAddress(data: Data?) {
        data ?: return
        // Returns silently when data is null or is not EmailActivationEditData.
        val d = data as? EmailActivationEditData ?: return
        binding.testRegisteredEmail.apply {
            setTextColor(ContextCompat.getColor(context, R.color.DeepBlack))
            text = d.email
        }
    }

    internal fun displayValidateEmailFailed(data: Data?) {
        // No dialog appears if the fragment has no context.
        val message = context?.getString(R.string.activation_email_edit_validate_error) ?: return
        showAlertDialog(message)
    }

    internal fun displayValidateEmailDuplicate(data: Data?) {
        val message = context?.getString(R.string.activation_email_edit_validate_duplicate_error) ?: return
        showAlertDialog(message)
    }

    internal fun displayRequestEmailActivationFailed(data: Data?) {
        data ?: return
        val d = data as? EmailActivationEditData ?: return
        // No dialog is shown when there is no apiError or its message is null.
        val message = d.apiError?.getMessage() ?: return
        showAlertDialog(message)
    }

    internal fun displayRequestEmailActivationSuccess(data: Data?) {
        // Clearing runs the text watcher, which disables the button and hides the error. This
        // happens even when the dialog below is skipped.
        binding.editText.text?.clear()
        val message = context?.getString(R.string.activation_email_edit_result_success) ?: return
        showVerifyMailSuccessDialog(message, data)
    }

    private fun showAlertDialog(message: String) {
        val dialog = KtConfirmationDialogBuilder(context ?: return)
            .setBody(message)
            .setBodyTextSize(resources.getDimension(R.dimen.common_middle_text_size).toInt())
            .setButtonText(R.string.DialogCommonOk)
            .setButtonTextBold()
            .setCancelableBack(false)
            .create()
        // Both alert dialogs use the same "email_activation_edit" tag.
        this.dialogController.show("email_activation_edit", dialog)
    }

    private fun showVerifyMailSuccessDialog(message: String, data: Data?) {
        // The data is not read here; it is forwarded untouched when OK is tapped.
        val dialog = KtConfirmationDialogBuilder(context ?: return)
            .setBody(message)
            .setBodyTextSize(resources.getDimension(R.dimen.common_middle_text_size).toInt())
            .setButtonText(R.string.DialogCommonOk)
            .setButtonTextBold()
            .setPositiveButton {
                onDisplayEmailActivationCode(data)
                LogUtils.d("TAG_TEST", "move screen input code")
            }
            .setCancelableBack(false)
            .create()
        this.dialogController.show("email_activation_edit", dialog)
    }


    internal fun showIndicator(data: Data?) {
        val dialog = ProgressDialogFragment()
        // This tag must match the one hideIndicator dismisses, or the progress dialog stays open.
        this.dialogController.show("ProgressDialogFragment", dialog)
    }

    internal fun hideIndicator(data: Data?) {
        this.dialogController.dismiss("ProgressDialogFragment")
    }

    internal fun transitionEmailActivationCode(data: Data?) {
        val d = data as EmailActivationEditData
        val intent = Intent(activity, EmailActivationCodeActivity::class.java)
        // Passes false under "key_is_auth_from_register" to mark this as the edit flow.
        intent.putExtra("key_is_auth_from_register", false)
        // A null email is sent as an empty string.
        intent.putExtra("key_email", d.email ?: "")
        // Started from the host activity, so the result with request code 10000 goes to the
        // activity, not to this fragment.
        activity?.startActivityForResult(intent, 10000)
        // Called right after the start so the slide-in transition applies to this launch.
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
    }
}
