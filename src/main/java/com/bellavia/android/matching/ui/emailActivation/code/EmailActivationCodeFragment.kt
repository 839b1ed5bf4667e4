/*
 * Runs the screen where the user enters the activation code sent by email. User input, taps and
 * activity results are sent as EmailActivationCodeAction values through onAction, and receiverMap
 * maps the screen states that come back to the handler methods here. The handlers enable or
 * disable the send button, show or hide the progress dialog and the keyboard, show result and
 * error dialogs, and launch either the other-address screen or LINE login. The nonce data that
 * arrives with SHOW_LINE_AUTH is kept in lineNonceData until the LINE result comes back, and is
 * then sent with VALIDATE_LINE_AUTH.
 */
package com.bellavia.android.matching.ui.emailActivation.code

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import com.bellavia.android.matching.databinding.FragmentEmailActivationCodeBinding
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.dialog.ProgressDialogFragment
import com.bellavia.android.matching.dialog.builder.KtConfirmationDialogBuilder
import com.bellavia.android.matching.thirdParty.lineAuth.LineAuthService
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.emailActivation.inputother.EmailActivationInputOtherMailActivity
import com.bellavia.android.matching.util.ActivityTransitionUtils
import com.bellavia.android.matching.util.view.CustomTextWatcher
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.auth.LineLoginApi
import com.omiai_jp.R

/**
 * 認証コード入力 Fragment
 *
 * メールで届いた6桁のコードを入力して送信する。認証が完了すると RESULT_OK で画面を閉じる。
 */
class EmailActivationCodeFragment :
    BaseFragment<EmailActivationCodeViewModel, FragmentEmailActivationCodeBinding>(
        EmailActivationCodeViewModel::class.java
    ) {

    /**
     * Lazy, so childFragmentManager is first touched when a dialog is shown, once the fragment is
     * attached.
     */
    private val dialogController: DialogController by lazy {
        DialogController(this, childFragmentManager)
    }

    /**
     * LINE認証で取得したnonce。LINEの結果と合わせて ViewModel に渡す。
     */
    private var lineNonceData: EmailActivationCodeData? = null

    /**
     * ハンドリング対象の [EmailActivationCodeScreenState] とハンドリング処理のマッピングを定義します。
     */
    override val receiverMap: Map<FragmentScreenState, (data: Data?) -> Unit>
        get() = mapOf(
            EmailActivationCodeScreenState.ENABLE_BUTTON to ::enableButton,
            EmailActivationCodeScreenState.DISABLE_BUTTON to ::disableButton,
            EmailActivationCodeScreenState.SHOW_INDICATOR to ::showIndicator,
            EmailActivationCodeScreenState.HIDE_INDICATOR to ::hideIndicator,
            EmailActivationCodeScreenState.SHOW_KEYBOARD to ::showKeyboard,
            EmailActivationCodeScreenState.HIDE_KEYBOARD to ::hideKeyboard,
            EmailActivationCodeScreenState.SHOW_SUCCESS_DIALOG to ::displaySuccessDialog,
            EmailActivationCodeScreenState.SHOW_ERROR_ALREADY_REGIST_DIALOG to ::displayErrorAlreadyRegistDialog,
            EmailActivationCodeScreenState.SHOW_ERROR_REQUIRED_REGIST_DIALOG to ::displayErrorRequiredRegistDialog,
            EmailActivationCodeScreenState.SHOW_ERROR_DIALOG to ::displayApiErrorDialog,
            EmailActivationCodeScreenState.SHOW_REQUEST_RESEND_ACTIVATION_EMAIL_SUCCESS_DIALOG to ::displayResendSuccessDialog,
            EmailActivationCodeScreenState.SHOW_REQUEST_RESEND_ACTIVATION_EMAIL_FAILED_DIALOG to ::displayApiErrorDialog,
            EmailActivationCodeScreenState.SHOW_REQUEST_ACTIVATION_SNS_EMAIL_FAILED_DIALOG to ::displayApiErrorDialog,
            EmailActivationCodeScreenState.SHOW_INPUT_OTHER_MAIL_SCREEN to ::transitionInputOtherMail,
            EmailActivationCodeScreenState.SHOW_LINE_AUTH to ::displayLineAuthView,
            EmailActivationCodeScreenState.SHOW_LINE_AUTH_ERROR to ::displayLineAuthErrorDialog,
            EmailActivationCodeScreenState.SHOW_LINE_AUTH_API_ERROR to ::displayLineAuthErrorDialog,
        )

    /**
     * [EmailActivationCodeScreenState] の先頭の値のIDを使います。
     */
    override val propertyId: String
        get() = EmailActivationCodeScreenState.values().first().id

    override val layoutResource: Int = R.layout.fragment_email_activation_code

    /**
     * 他のメールアドレス入力画面の結果。入力されたアドレスを再送先にする。
     */
    private val inputOtherMailLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            // A result that isn't RESULT_OK, or has no "key_email" extra, is ignored, and the
            // address stays as it was.
            val email = result.data?.getStringExtra("key_email") ?: return@registerForActivityResult
            viewModel.setEmail(email)
        }

    /**
     * LINEログインの結果。成功時はnonceと合わせて検証に回す。
     */
    private val lineLoginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val loginResult = LineLoginApi.getLoginResultFromIntent(result.data)
            when {
                // On success, the LINE result goes out together with the nonce entity saved by
                // displayLineAuthView; if no nonce data was saved, nonceEntity is null.
                loginResult.isSuccess -> onAction(
                    EmailActivationCodeAction.VALIDATE_LINE_AUTH,
                    EmailActivationCodeData(
                        nonceEntity = lineNonceData?.nonceEntity,
                        lineLoginResult = loginResult
                    )
                )
                // A user cancel becomes CANCEL_LINE_AUTH, and every other non-success result
                // becomes FAILED_LINE_AUTH.
                loginResult.responseCode == LineApiResponseCode.CANCEL ->
                    onAction(EmailActivationCodeAction.CANCEL_LINE_AUTH)
                else -> onAction(EmailActivationCodeAction.FAILED_LINE_AUTH)
            }
        }

    override fun updateBinding(property: Property) {
        // Only an EmailActivationCodeProperty that carries data updates the view; anything else
        // leaves the binding as it is.
        val data = (property as? EmailActivationCodeProperty)?.data ?: return
        // hasInput turns true with the first character; for example, "1" gives true and "" gives
        // false.
        binding.setHasInput(data.authenticationCode.isNotEmpty())
    }

    /**
     * Nothing is bound here; the view changes through updateBinding and the receiverMap handlers.
     */
    override fun bindViewModel(viewModel: EmailActivationCodeViewModel) {
    }

    override fun initialize() {
        // Tapping outside the field hides the keyboard.
        binding.rootLayout.setOnClickListener {
            hideKeyboard(null)
        }
        // The send button starts disabled and stays so until an ENABLE_BUTTON state arrives.
        binding.setIsApproveSendAuthenticationCode(false)
        // Every change sends INPUT with the whole current text, and an empty string when the
        // Editable is null.
        binding.verifyCode.addTextChangedListener(object : CustomTextWatcher {
            override fun afterTextChanged(s: Editable?) {
                onAction(
                    EmailActivationCodeAction.INPUT,
                    EmailActivationCodeData(authenticationCode = s?.toString() ?: "")
                )
            }
        })
        // The code is read from the field at the moment of the tap, not from earlier INPUT data.
        binding.verifyCodeSendButton.setOnClickListener {
            onAction(
                EmailActivationCodeAction.ON_TAP_SEND,
                EmailActivationCodeData(authenticationCode = binding.verifyCode.text?.toString() ?: "")
            )
        }
        // Sent last, after every listener is set, so the states it triggers find the views ready.
        onAction(EmailActivationCodeAction.INITIALED)
    }

    internal fun enableButton(data: Data?) {
        binding.setIsApproveSendAuthenticationCode(true)
    }

    internal fun disableButton(data: Data?) {
        binding.setIsApproveSendAuthenticationCode(false)
    }

    internal fun showIndicator(data: Data?) {
        // hideIndicator で閉じるため同じタグを使う
        dialogController.show("ProgressDialogFragment", ProgressDialogFragment())
    }

    internal fun hideIndicator(data: Data?) {
        // Dismisses by the same tag that showIndicator used.
        dialogController.dismiss("ProgressDialogFragment")
    }

    internal fun showKeyboard(data: Data?) {
        // Focus moves first, because the input method opens for the focused view.
        binding.verifyCode.requestFocus()
        // When the fragment has no activity, the keyboard isn't shown, although focus has already
        // moved.
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.showSoftInput(binding.verifyCode, 0)
    }

    internal fun hideKeyboard(data: Data?) {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        // Uses the root layout's window token, so the keyboard is hidden whichever view has focus.
        imm.hideSoftInputFromWindow(binding.rootLayout.windowToken, 0)
    }

    /**
     * 認証完了。OKで RESULT_OK を返して閉じる。
     */
    internal fun displaySuccessDialog(data: Data?) {
        // When the fragment isn't attached to a context, no dialog is built.
        val dialog = KtConfirmationDialogBuilder(context ?: return)
            .setBody(getString(R.string.email_activation_code_success))
            .setBodyTextSize(resources.getDimension(R.dimen.common_middle_text_size).toInt())
            .setButtonText(R.string.DialogCommonOk)
            .setButtonTextBold()
            .setPositiveButton {
                // The result is set before finish so that the caller receives RESULT_OK.
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }
            .setCancelableBack(false)
            .create()
        // Shown under the same "email_activation_code" tag as the alert dialogs from
        // showAlertDialog.
        dialogController.show("email_activation_code", dialog)
    }

    internal fun displayErrorAlreadyRegistDialog(data: Data?) {
        showAlertDialog(getString(R.string.email_activation_code_already_registered_error))
    }

    internal fun displayErrorRequiredRegistDialog(data: Data?) {
        showAlertDialog(getString(R.string.email_activation_code_required_register_error))
    }

    /**
     * APIのエラーメッセージを表示する。メッセージが無い場合は共通の文言。
     */
    internal fun displayApiErrorDialog(data: Data?) {
        // The message is taken only from the apiError of EmailActivationCodeData; other data, or a
        // null or empty message, falls back to the common error text.
        val message = (data as? EmailActivationCodeData)?.apiError?.getMessage()
        showAlertDialog(
            if (message.isNullOrEmpty()) getString(R.string.email_activation_code_error) else message
        )
    }

    internal fun displayResendSuccessDialog(data: Data?) {
        showAlertDialog(getString(R.string.activation_email_edit_result_success))
    }

    internal fun displayLineAuthErrorDialog(data: Data?) {
        showAlertDialog(getString(R.string.line_login_unavailable_dialog_message))
    }

    internal fun displayLineAuthView(data: Data?) {
        // Kept so that lineLoginLauncher can attach the nonce entity later; data of any other type
        // sets it to null.
        lineNonceData = data as? EmailActivationCodeData
        // A missing nonce is passed as an empty string.
        val nonce = lineNonceData?.nonceEntity?.nonce ?: ""
        // requireActivity throws IllegalStateException when the fragment isn't attached to an
        // activity.
        LineAuthService(requireActivity(), lineLoginLauncher, nonce).requestLineAuth()
    }

    internal fun transitionInputOtherMail(data: Data?) {
        inputOtherMailLauncher.launch(Intent(activity, EmailActivationInputOtherMailActivity::class.java))
        // Called right after launch, because a pending transition override applies to the activity
        // start just made.
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
    }

    private fun showAlertDialog(message: String) {
        // Unlike the success dialog, no positive-button action is set here, and back can't cancel
        // it; with no context, nothing is shown.
        val dialog = KtConfirmationDialogBuilder(context ?: return)
            .setBody(message)
            .setBodyTextSize(resources.getDimension(R.dimen.common_middle_text_size).toInt())
            .setButtonText(R.string.DialogCommonOk)
            .setButtonTextBold()
            .setCancelableBack(false)
            .create()
        dialogController.show("email_activation_code", dialog)
    }
}
