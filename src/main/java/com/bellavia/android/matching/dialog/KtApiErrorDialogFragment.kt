/*
 * Shows a server-side ApiError in a cancelable dialog and, once the dialog is dismissed, either
 * signs the user out or reports back to the parent fragment. The error reaches the fragment as a
 * Serializable argument set by newInstance, and apiError reads it lazily when it is first used.
 * onCreateDialog builds the view from it. onDismiss reacts to it for every dismissal path: the
 * button, the back key or a touch outside the dialog.
 */
package com.bellavia.android.matching.dialog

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

class KtApiErrorDialogFragment : AbsCompatibilityDialogFragment() {

    /**
     * Needs arguments holding an ApiError under KEY_API_ERROR, which newInstance provides. Without
     * arguments the !! throws, and a value of another type fails the cast.
     */
    private val apiError: ApiError by lazy {
        arguments!!.get(KEY_API_ERROR) as ApiError
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = InnerDialog(activity, R.layout.dialog_kt_api_error, null)

        setMessage(dialog, apiError)
        setCancelable(dialog, true)

        val button = dialog.findViewById<View>(R.id.button)
        // The button only dismisses the dialog, because the follow-up work lives in onDismiss and
        // must also run when the dialog is cancelled.
        button.setOnClickListener { dismiss() }

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (apiError.`is`(ServerErrorType.SESSION_TIMEOUT_EXCEPTION)) {
            // Session expired: sign out, clear cached state and restart the app flow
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
            AppUrlScheme.startActivityForAppUrl(activity, null)
        } else {
            // For any other error type, the parent fragment gets result code 0 with no Intent,
            // keyed by targetRequestCode. When the fragment has no parent, nothing is sent.
            parentFragment?.onActivityResult(targetRequestCode, 0, null)
        }
    }

    private fun setMessage(dialog: Dialog, e: ApiError) {
        val body = dialog.findViewById<TextView>(R.id.body)
        val messages: List<String>? = e.message
        // A null or empty message list hides the body entirely. Otherwise the text comes from
        // getMessage() rather than from the list itself.
        if (messages == null || messages.size == 0) {
            body.visibility = View.GONE
        } else {
            body.text = e.getMessage()
        }
    }

    /**
     * Sets both flags: the Dialog's flag covers touches outside it, and the fragment's flag covers
     * the back key.
     */
    private fun setCancelable(dialog: Dialog, cancelable: Boolean) {
        dialog.setCanceledOnTouchOutside(cancelable)
        setCancelable(cancelable)
    }

    companion object {

        private const val KEY_API_ERROR = "key_api_error"
        private const val TAG = "tag_api_error"

        fun newInstance(error: ApiError): KtApiErrorDialogFragment {
            return KtApiErrorDialogFragment().also {
                it.arguments = Bundle().apply {
                    putSerializable(KEY_API_ERROR, error)
                }
            }
        }

        /**
         * Every error dialog shows under the same TAG.
         */
        fun show(error: ApiError, controller: DialogController) {
            controller.show(TAG, newInstance(error))
        }
    }

}
