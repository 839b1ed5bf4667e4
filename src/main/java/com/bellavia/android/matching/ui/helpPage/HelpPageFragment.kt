/*
 * Shows a help page in a WebView and routes what happens in it. initialize sets up key and touch
 * listeners and an SslWebViewConnect client, with this fragment as that client's page-event and
 * URL-override listener. It then clears the cache and cookies and loads either the URL passed in
 * the activity intent or a string resource. Inquiry-form and logout links go out as actions
 * through onAction. Screen states come back through receiverMap, which opens the inquiry form or
 * shows and hides the progress and error dialogs. progressbarArea is a separate in-page spinner
 * shown while pages load.
 */
package com.bellavia.android.matching.ui.helpPage

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView

import com.bellavia.android.matching.connection.ConnectionUtils
import com.bellavia.android.matching.databinding.FragmentHelpPageBinding
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.dialog.ErrorDialogFragment
import com.bellavia.android.matching.dialog.ProgressDialogFragment
import com.bellavia.android.matching.dialog.PromoteEmailActivationDialogFragment
import com.bellavia.android.matching.listener.OnWebViewClientListener
import com.bellavia.android.matching.listener.ShouldOverrideUrlLoadingListener
import com.bellavia.android.matching.scheme.AppUrlScheme
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.inquiry.SslWebViewConnect
import com.bellavia.android.matching.util.scheme.UrlSchemeUtils
import com.omiai_jp.R

class HelpPageFragment :
    BaseFragment<HelpPageViewModel, FragmentHelpPageBinding>(HelpPageViewModel::class.java),
    ShouldOverrideUrlLoadingListener, OnWebViewClientListener {

    /**
     * Keeps the most recently shown progress dialog so hideProgressDialog can dismiss it; each
     * SHOW_PROGRESS_DIALOG replaces the reference.
     */
    private var progressDialog: ProgressDialogFragment? = null
    /**
     * Built on first use, when a dialog is first shown, not while the fragment is being
     * constructed.
     */
    private val dialogController by lazy {
        DialogController(this, childFragmentManager)
    }

    override val layoutResource: Int = R.layout.fragment_help_page
    /**
     * Every HelpPageScreenState constant returns the same id, the enum's simple name, so taking
     * the first constant gives that shared id.
     */
    override val propertyId: String = HelpPageScreenState.values().first().id
    /**
     * A new map is built on each access; NONE and DISPLAY_INITIAL have no handler here.
     */
    override val receiverMap: Map<FragmentScreenState, (data: Data?) -> Unit>
        get() = mapOf(
            HelpPageScreenState.SHOW_INQUIRY_FORM to this::showInquiryForm,
            HelpPageScreenState.SHOW_PROGRESS_DIALOG to this::showProgressDialog,
            HelpPageScreenState.HIDE_PROGRESS_DIALOG to this::hideProgressDialog,
            HelpPageScreenState.SHOW_ERROR_DIALOG to this::showErrorDialog
        )

    override fun bindViewModel(viewModel: HelpPageViewModel) {
        binding.viewModel = viewModel
    }

    override fun initialize() {
        with (binding) {
            // Registering a listener makes the overlay clickable, so touches stop on it instead of
            // reaching the WebView underneath while a page loads.
            progressbarArea.setOnClickListener {
                /* イベントの衝突を防ぐので何もしない */
            }
            // Back is handled only on key release: it steps back in WebView history and consumes
            // the key; with no history it returns false, so default back handling runs.
            webView.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    if (binding.webView.canGoBack()) {
                        binding.webView.goBack()
                        return@setOnKeyListener true
                    }
                }
                return@setOnKeyListener false
            }

            // On finger lift the hit test describes the element under the touch; the touch is
            // consumed only when doCheckAnchorUrl started an activity for it.
            webView.setOnTouchListener { _, event ->
                if (MotionEvent.ACTION_UP == event.action) {
                    return@setOnTouchListener doCheckAnchorUrl(binding.webView.hitTestResult)
                }
                return@setOnTouchListener false
            }

            val webViewClient = SslWebViewConnect()
            webViewClient.webViewClientListener = this@HelpPageFragment
            webViewClient.addShouldOverrideUrlLoadingListener(this@HelpPageFragment)

            binding.webView.settings.javaScriptEnabled = true
            binding.webView.webViewClient = webViewClient

            binding.webView.settings.loadWithOverviewMode = true
            binding.webView.settings.useWideViewPort = true
            binding.webView.settings.userAgentString = ConnectionUtils.getUserAgent(activity)

            // The cache is emptied first, so LOAD_CACHE_ELSE_NETWORK can only reuse what is cached
            // after this point; cookies are also removed, so each opening starts without cookies.
            binding.webView.clearCache(true)
            binding.webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            removeAllCookies()

            (activity?.intent?.getStringExtra("bundle_key_specific_url")?.takeIf {
                it.isNotEmpty()
            } ?: run {
                context?.getString(R.string.help_remove_account_data)
            })?.let {
                binding.webView.loadUrl(it)
            }
            onAction(HelpPageAction.INITIALED, null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is torn down in order: stop the current load, drop history and child views,
        // then destroy it.
        with(binding.webView) {
            stopLoading()
            clearHistory()
            removeAllViews()
            destroy()
        }
    }

    /**
     * Returns true only for a plain or image link whose URL AppUrlScheme.isAnchor accepts; that
     * activity is started and the touch is consumed so the WebView does not follow the link. A
     * null result or any other type returns false.
     */
    private fun doCheckAnchorUrl(hitTestResult: WebView.HitTestResult?): Boolean {
        hitTestResult ?: return false

        when(hitTestResult.type) {
            WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE,

            /**
             * href タグを検索する
             * どちらも anchor タグになるらしいので $anchor とします
             *
             * @see WebView.HitTestResult.SRC_ANCHOR_TYPE
             * @see WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
             */
            WebView.HitTestResult.SRC_ANCHOR_TYPE -> {

                val anchor = hitTestResult.extra
                if (AppUrlScheme.isAnchor(resources, anchor)) {
                    AppUrlScheme.startActivityByAnchor(activity, anchor)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Cookie を全削除する
     */
    private fun removeAllCookies() {
        // Passing null means no completion callback is received.
        CookieManager.getInstance().removeAllCookies(null)
    }

    override fun onPageStarted() {
        showProgressbar()
    }

    override fun onPageFinished() {
        hideProgressbar()
    }

    /**
     * Opens the URL in another app; if no app can handle it, the WebView loads it instead.
     */
    override fun onStartActionView(view: WebView, url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            view.loadUrl(url)
        }
    }

    override fun onStartActionSendTo(url: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No app can send mail, so the link is ignored.
        }
    }

    /**
     * The spinner started by onPageStarted is hidden because the email activation dialog is shown
     * instead.
     */
    override fun onHandleEmailRequired() {
        hideProgressbar()
        showPromoteEmailActivationDialog()
    }

    /**
     * The spinner is hidden before handing off. A detached fragment has no activity, so the scheme
     * is dropped.
     */
    override fun onHandleNewScheme(url: String) {
        hideProgressbar()
        val activity = activity ?: return

        // The intent carries only the parsed URL as data, and it is passed on as a scheme from
        // another app.
        val intent = Intent().apply {
            data = Uri.parse(url)
        }
        UrlSchemeUtils.launchForSchemeFromOther(activity, intent, null)
    }

    override fun onHandleOldScheme(url: String) {
        hideProgressbar()
        val activity = activity ?: return
        AppUrlScheme.startActivityBySchemeUrl(activity, url)
    }

    /**
     * Two substring matches end the load with true. Inquiry-form URLs send INQUIRY_FORM with a
     * copy of the current inquiry data. That copy's inquiryFormUrl is zendesk_base_url formatted
     * with inquiry_form; the data is null when inquiryProperty or its data is null. Logout URLs
     * send LOGOUT. Anything else returns false, and the WebView loads it.
     */
    override fun shouldOverrideUrlLoading(url: String?): Boolean {
        if (url?.contains(getString(R.string.inquiry_form)) == true) {
            onAction(HelpPageAction.INQUIRY_FORM, viewModel.inquiryProperty?.data?.let {
                it.copy(
                    inquiryFormUrl = getString(R.string.zendesk_base_url, getString(R.string.inquiry_form))
                )
            })
            hideProgressbar()
            return true
        }
        if (url != null && url.contains(AppUrlScheme.OtherAppUrl.INDEX_LOGOUT.value)) {
            onAction(HelpPageAction.LOGOUT)
            hideProgressbar()
            return true
        }
        return false
    }

    private fun showProgressbar() {
        binding.progressbarArea.visibility = View.VISIBLE
    }

    private fun hideProgressbar() {
        binding.progressbarArea.visibility = View.GONE
    }

    private fun showPromoteEmailActivationDialog() {
        val dialog = PromoteEmailActivationDialogFragment.newInstance()
        dialog.show(childFragmentManager, "email_activation")
    }

    /**
     * Opens inquiryFormUrl in an external viewer; data that is not HelpPageData is ignored.
     */
    private fun showInquiryForm(data: Data?) {
        if (data is HelpPageData) {
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(data.inquiryFormUrl))
            )
        }
    }

    /**
     * data is not used; a new dialog is created on every call.
     */
    private fun showProgressDialog(data: Data?) {
        val progressDialog = ProgressDialogFragment()
        dialogController.show("ProgressDialogFragment", progressDialog)
        this.progressDialog = progressDialog
    }

    private fun hideProgressDialog(data: Data?) {
        progressDialog?.dismiss()
    }

    private fun showErrorDialog(data: Data?) {
        // Only HelpPageData with an API error shows an error dialog. Other data is ignored.
        (data as? HelpPageData)?.apiError?.let { ErrorDialogFragment.show(it, dialogController) }
    }

    /**
     * Left empty: no property change updates the binding here.
     */
    override fun updateBinding(property: Property) {
    }

    companion object {}
}
