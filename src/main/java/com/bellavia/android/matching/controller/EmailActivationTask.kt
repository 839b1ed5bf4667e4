/*
 * Completes an email-address confirmation for a request id, then reloads the identity-verification
 * state and reports the outcome in a dialog with one button. execute shows a progress dialog and
 * sends the completion request. On an error it closes the progress and shows the server's message.
 * On success it hands off to refreshActivationState, which stores the new state in GlobalState
 * before closing the progress and showing the success text. The progress and result dialogs use
 * separate tags, so each can be dismissed on its own.
 */
package com.bellavia.android.matching.controller

import androidx.appcompat.app.AppCompatActivity
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.dialog.ProgressDialogFragment
import com.bellavia.android.matching.dialog.builder.KtConfirmationDialogBuilder
import com.bellavia.android.matching.global.GlobalState
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.provider.accountIdentityVerificationComplete.AccountIdentityVerificationCompleteProviderImpl
import com.bellavia.spmodel.provider.accountIdentityVerificationState.AccountIdentityVerificationStateProviderImpl
import com.bellavia.spmodel.providerif.accountIdentityVerification.AccountIdentityVerificationCompleteProvider
import com.omiai_jp.R

/**
 * メール内のリンク(request_id 付き)からメールアドレスの認証を完了させる。
 * 完了後は本人確認状態を取り直し、結果をダイアログで表示する。
 */
class EmailActivationTask(private val activity: AppCompatActivity) {

    private val httpClientIf = OsModelSettings.getInstance().okHttpClientIf

    private val dialogController = DialogController(activity, activity.supportFragmentManager)

    fun execute(requestId: String) {
        dialogController.show(TAG_PROGRESS, ProgressDialogFragment())
        AccountIdentityVerificationCompleteProviderImpl(httpClientIf).request(
            AccountIdentityVerificationCompleteProvider.RequestParam(requestId)
        ) { result ->
            result.either(
                { apiError ->
                    dialogController.dismiss(TAG_PROGRESS)
                    // An error with a null or empty message falls back to the generic failure
                    // string, so the dialog never opens with an empty body.
                    val message = apiError.getMessage()
                    showDialog(
                        if (message.isNullOrEmpty()) activity.getString(R.string.email_activation_code_error) else message
                    )
                },
                {
                    refreshActivationState()
                }
            )
        }
    }

    /**
     * 認証状態を取り直してから完了を表示する。取り直しに失敗しても完了は表示する。
     */
    private fun refreshActivationState() {
        // The empty first branch swallows a failed reload. Only a successful entity replaces the
        // shared state value that other screens read.
        AccountIdentityVerificationStateProviderImpl(httpClientIf).request { either ->
            either.either(
                { },
                { stateEntity -> GlobalState.IdentityVerification.state.value = stateEntity }
            )
            // The progress dialog is dismissed by its own tag before the result dialog is shown
            // under a different tag, so the result is never closed by mistake.
            dialogController.dismiss(TAG_PROGRESS)
            showDialog(activity.getString(R.string.email_activation_code_success))
        }
    }

    private fun showDialog(message: String) {
        // Back cannot close this dialog, so it stays until the OK button is pressed.
        val dialog = KtConfirmationDialogBuilder(activity)
            .setBody(message)
            .setBodyTextSize(activity.resources.getDimension(R.dimen.common_middle_text_size).toInt())
            .setButtonText(R.string.DialogCommonOk)
            .setButtonTextBold()
            .setCancelableBack(false)
            .create()
        dialogController.show(TAG_DIALOG, dialog)
    }

    companion object {
        private const val TAG_PROGRESS = "email_activation_progress"
        private const val TAG_DIALOG = "email_activation_result"
    }
}
