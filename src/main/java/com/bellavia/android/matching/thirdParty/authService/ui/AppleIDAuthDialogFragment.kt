/*
 * Shows a full-screen dialog whose only view is a WebView that runs the Apple ID sign-in page and
 * reports one AppleIDAuthResult to a callback. Callers build it with newInstance, which stores the
 * parameters as a parcelable argument that onCreate reads back, and then call configure to set the
 * callback. The WebView's state is saved with the fragment and restored on recreation instead of
 * reloading the start URL. Both results from AppleIDAuthWebViewClient and user cancellation go
 * through onCallback, which dismisses the dialog and then invokes the callback.
 */
package com.bellavia.android.matching.thirdParty.authService.ui

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import com.bellavia.android.matching.thirdParty.authService.AppleIDAuthResult
import com.bellavia.android.matching.thirdParty.authService.AppleIDAuthService

class AppleIDAuthDialogFragment : DialogFragment() {
    companion object {
        fun newInstance(authenticationParams: AppleIDAuthService.AuthenticationParams): AppleIDAuthDialogFragment {
            val fragment = AppleIDAuthDialogFragment()
            val args = Bundle()
            args.putParcelable("authenticationParams", authenticationParams)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var authenticationParams: AppleIDAuthService.AuthenticationParams
    /**
     * The callback is held only in memory, not in arguments, so after recreation it is null until
     * configure runs again, and results arriving before that reach no one.
     */
    private var callback: ((AppleIDAuthResult) -> Unit)? = null

    /**
     * This is non-null only after onCreateView has returned, because the fragment's view is the
     * WebView itself.
     */
    private val webViewIfCreated: WebView?
        get() =
            view as? WebView

    fun configure(callback: (AppleIDAuthResult) -> Unit) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the fragment was created without the argument that newInstance puts in
        // place.
        authenticationParams = arguments?.getParcelable("authenticationParams")!!
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val context = requireContext()
        val webView = WebView(context).apply {
            settings.javaScriptEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = true
            webViewClient = AppleIDAuthWebViewClient(authenticationParams) { result ->
                onCallback(result)
            }
            settings.domStorageEnabled = true

            if (savedInstanceState != null) {
                val bundle = savedInstanceState.getBundle("webView")
                if (bundle != null) {
                    restoreState(bundle)
                }
            } else {
                loadUrl(authenticationParams.authenticationUri)
            }
        }
        return webView
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val bundle = Bundle()
        // If the view was never created, an empty bundle is still stored, so a later restore finds
        // a bundle that holds no page state.
        webViewIfCreated?.saveState(bundle)
        outState.putBundle("webView", bundle)
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so it is stretched to fill the screen here.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCallback(AppleIDAuthResult.Canceled)
    }

    private fun onCallback(result: AppleIDAuthResult) {
        dialog?.dismiss()
        callback?.invoke(result)
    }
}
