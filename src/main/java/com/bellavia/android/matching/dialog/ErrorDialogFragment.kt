/*
 * Shows the message of an ApiError in a dialog with a single button that closes it. The error
 * comes in through the arguments set by newInstance and is read lazily. Closing the dialog has one
 * of two effects. For a session timeout it clears login state, search caches, stored credentials
 * and the attribution user id, then starts the app URL handler. For any other error it reports
 * RESULT_CANCELED to the parent fragment. show() routes the dialog through DialogController under
 * one fixed tag.
 */
package com.bellavia.android.matching.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.appsflyer.AppsFlyerLib
import com.bellavia.android.matching.dialog.internal.InnerDialog
import com.bellavia.android.matching.phoneAuth.FirebasePhoneAuthUtil
import com.bellavia.android.matching.scheme.AppUrlScheme
import com.bellavia.android.matching.util.PrefUtils
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.provider.LoginManager
import com.bellavia.spmodel.provider.SearchNewMemberManager
import com.bellavia.spmodel.provider.SearchSortInterestsManager
import com.bellavia.spmodel.provider.SearchSortLoginManager
import com.bellavia.spmodel.provider.search.SearchRecommendManager
import com.bellavia.spmodel.serverexception.ServerErrorType
import com.omiai_jp.R

class ErrorDialogFragment : AbsCompatibilityDialogFragment() {

    /**
     * First read in onCreateDialog. It needs the arguments from newInstance and throws if they are
     * missing.
     */
    private val apiError: ApiError by lazy {
        arguments!![KEY_ERROR] as ApiError
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = InnerDialog(activity, R.layout.dialog_common_error, null)
        setMessage(dialog, apiError)
        setCancelable(dialog, true)
        // The button only dismisses, so all follow-up work happens in onDismiss.
        dialog.findViewById<View>(R.id.button).setOnClickListener { dismiss() }
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        when {
            // On session timeout, every sign-in and search cache is reset before navigation, so
            // the next screen starts logged out.
            apiError.`is`(ServerErrorType.SESSION_TIMEOUT_EXCEPTION) -> {
                FirebasePhoneAuthUtil.signOut()
                SearchSortLoginManager.clear()
                SearchNewMemberManager.clear()
                SearchRecommendManager.clear()
                SearchSortInterestsManager.clear()
                PrefUtils.putOmiaiAccessToken(context, null)
                PrefUtils.putLastAuthType(context, null)
                PrefUtils.putUserId(context, null)
                AppsFlyerLib.getInstance().setCustomerUserId(null)
                LoginManager.getInstance().clearMemberData()
                // A null URL is passed here, leaving the choice of screen to AppUrlScheme.
                AppUrlScheme.startActivityForAppUrl(activity, null)
            }
            else -> {
                // エラーを閉じた親Fragmentに onActivityResult を送る
                parentFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, null)
            }
        }
    }

    private fun setMessage(dialog: Dialog, e: ApiError) {
        val view = dialog.findViewById<TextView>(R.id.body)
        val message = e.message
        // A null or empty message hides the body view, so the dialog shows only its fixed layout
        // and button.
        if (message == null || message.isEmpty()) {
            view.visibility = View.GONE
        } else {
            view.text = e.getMessage()
        }
    }

    /**
     * Sets both the Dialog's outside-touch rule and the fragment's own cancelable flag from one
     * value.
     */
    private fun setCancelable(dialog: Dialog, cancelable: Boolean) {
        dialog.setCanceledOnTouchOutside(cancelable)
        setCancelable(cancelable)
    }

    companion object {

        private const val KEY_ERROR = "key_api_error"

        fun newInstance(error: ApiError): ErrorDialogFragment {
            val f = ErrorDialogFragment()
            val args = Bundle()
            args.putSerializable(KEY_ERROR, error)
            f.arguments = args
            return f
        }

        @JvmStatic
        fun show(error: ApiError, controller: DialogController) {
            // With a fixed tag, DialogController skips a second error dialog while one is already
            // shown.
            controller.show("tag_api_error", newInstance(error))
        }
    }
}
