/*
 * Shows the inquiry help pages in a WebView and routes its links and page events to other apps,
 * app screens or the view model. initialize sets up the WebView, clears its cache and cookies,
 * loads a URL from the activity intent or a help URL built from string resources, and then reports
 * INITIALED. SslWebViewConnect calls back into this fragment on page start and finish to toggle
 * the progress overlay, and through shouldOverrideUrlLoading, which turns form and logout links
 * into actions. The view model answers with screen states, and receiverMap pairs each one with a
 * form, progress dialog or error dialog handler. onDestroy tears the WebView down.
 */
package com.bellavia.android.matching.ui.inquiry

import android.annotation.SuppressLint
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
import com.bellavia.android.matching.databinding.FragmentInquiryBinding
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
import com.bellavia.android.matching.util.scheme.UrlSchemeUtils
import com.omiai_jp.R

class InquiryFragment :
    BaseFragment<InquiryViewModel, FragmentInquiryBinding>(InquiryViewModel::class.java),
    ShouldOverrideUrlLoadingListener,
    OnWebViewClientListener {

    @SuppressLint("ClickableViewAccessibility", "SetJavaScriptEnabled")
    override fun initialize() {

        // ProgressBarより背面に表示されるViewのクリックを無効化
        binding.progressbarArea.setOnClickListener { }

        // The back key goes back in WebView history only on ACTION_UP when history exists; every
        // other case returns false, so back with no history passes on to the activity.
        binding.webView.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP && binding.webView.canGoBack()) {
                    binding.webView.goBack()
                    return@setOnKeyListener true
                }
            }
            false
        }

        // When the finger lifts, the touch is consumed only if it hit a link that AppUrlScheme
        // recognises; otherwise false lets the WebView handle it as usual.
        binding.webView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                val result = binding.webView.hitTestResult
                doCheckAnchorUrl(result)
            } else {
                false
            }
        }

        // This fragment is registered both as the page listener and as a URL override listener, so
        // the callbacks below are driven by this client.
        val webViewClient = SslWebViewConnect()
        webViewClient.webViewClientListener = this
        webViewClient.addShouldOverrideUrlLoadingListener(this)

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = webViewClient
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.useWideViewPort = true
        binding.webView.settings.userAgentString = ConnectionUtils.getUserAgent(activity)
        // The cache is emptied before the cache-first mode is set, so cached content can only come
        // from loads made after this point.
        binding.webView.clearCache(true)
        binding.webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        removeAllCookies()

        // URLが指定されている場合はそのURLにアクセス
        val specificUrl =
            activity?.intent?.getStringExtra("bundle_key_specific_url")
        // A null or empty extra falls back to the help page; if context is null there, nothing is
        // loaded.
        if (!specificUrl.isNullOrEmpty()) {
            binding.webView.loadUrl(specificUrl)
        } else {
            // zendesk_base_url is a format string whose argument is the inquiry_help resource.
            val baseFormat =
                context?.getString(R.string.zendesk_base_url, context?.getString(R.string.inquiry_help))
            baseFormat?.let {
                binding.webView.loadUrl(
                    it
                )
            }
        }

        // Sent after the first load has been requested, so the view model learns that the screen
        // is set up.
        onAction(InquiryAction.INITIALED, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // WebViewを解放する
        binding.webView.stopLoading()
        binding.webView.clearHistory()
        binding.webView.removeAllViews()
        binding.webView.destroy()
    }

    /**
     * Returns true only for a link or image link whose target AppUrlScheme.isAnchor accepts; that
     * activity is started and the touch is consumed.
     */
    private fun doCheckAnchorUrl(result: WebView.HitTestResult?): Boolean {
        if (result != null) {
            val resultType = result.type
            if (resultType == WebView.HitTestResult.SRC_ANCHOR_TYPE ||
                resultType == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                // アンカーの場合
                val extra = result.extra
                if (AppUrlScheme.isAnchor(resources, extra)) {
                    AppUrlScheme.startActivityByAnchor(activity, extra)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Cookie をすべて消す
     */
    private fun removeAllCookies() {
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies(null)
    }

    override fun onPageStarted() {
        showProgressbar()
    }

    override fun onPageFinished() {
        hideProgressbar()
    }

    /**
     * Lets an external app open the URL; if no app can handle it, the same WebView loads the URL
     * instead.
     */
    override fun onStartActionView(view: WebView, url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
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
     * The overlay is hidden first so it is not left showing behind the email setup dialog.
     */
    override fun onHandleEmailRequired() {
        hideProgressbar()
        showPromoteEmailActivationDialog()
    }

    /**
     * Builds a bare Intent that carries only the URL as its data for UrlSchemeUtils; it does
     * nothing if the fragment is detached.
     */
    override fun onHandleNewScheme(url: String) {
        hideProgressbar()
        val activity = activity ?: return
        val intent = Intent()
        intent.data = Uri.parse(url)
        UrlSchemeUtils.launchForSchemeFromOther(activity, intent, null)
    }

    override fun onHandleOldScheme(url: String) {
        hideProgressbar()
        val activity = activity ?: return
        AppUrlScheme.startActivityBySchemeUrl(activity, url)
    }

    /**
     * Returns true when this fragment handles the URL, false to let the WebView load it. The form
     * match is a substring test, so a URL containing the inquiry_form text plus any query still
     * matches. The form URL sent on is rebuilt from resources, not taken from s; if the view model
     * has no property or data, INQUIRY_FORM is sent with null.
     */
    override fun shouldOverrideUrlLoading(s: String?): Boolean {
        var data: InquiryData? = null
        if (s != null) {
            if (s.contains(getString(R.string.inquiry_form))) {
                val property = viewModel.inquiryProperty

                if (property != null) {
                    property.data?.let { property ->
                        data = property.copy(inquiryFormUrl = getString(R.string.zendesk_base_url, getString(R.string.inquiry_form)))
                    }
                }

                onAction(InquiryAction.INQUIRY_FORM, data)
                hideProgressbar()
                return true
            }
        }
        //　問合わせページを表示した時、ログアウトする場合
        if (s != null && s.contains(AppUrlScheme.OtherAppUrl.INDEX_LOGOUT.getValue())) {
            onAction(InquiryAction.LOGOUT)
            hideProgressbar()
            return true
        }
        return false
    }

    /**
     * ProgressBarを表示
     */
    private fun showProgressbar() {
        binding.progressbarArea.visibility = View.VISIBLE
    }

    /**
     * ProgressBarを非表示
     */
    private fun hideProgressbar() {
        binding.progressbarArea.visibility = View.GONE
    }

    /**
     * メールアドレス設定ダイアログを表示
     */
    private fun showPromoteEmailActivationDialog() {
        val dialog = PromoteEmailActivationDialogFragment.newInstance()
        dialog.show(childFragmentManager, "email_activation")
    }

    /**
     * Holds only the most recently shown progress dialog; hideProgressDialog dismisses that one.
     */
    private var progressDialog: ProgressDialogFragment? = null

    /**
     * Created on first use, once childFragmentManager is available.
     */
    private val dialogController by lazy {
        DialogController(this, childFragmentManager)
    }

    override val layoutResource: Int = R.layout.fragment_inquiry

    override fun bindViewModel(viewModel: InquiryViewModel) {
        binding.viewModel = viewModel
    }

    /**
     * The getter builds a new map on every access.
     */
    override val receiverMap: Map<FragmentScreenState, (Data?) -> Unit>
        get() = mapOf(
            InquiryScreenState.SHOW_INQUIRY_FORM to this::showInquiryForm,
            InquiryScreenState.SHOW_PROGRESS_DIALOG to this::showProgressDialog,
            InquiryScreenState.HIDE_PROGRESS_DIALOG to this::hideProgressDialog,
            InquiryScreenState.SHOW_ERROR_DIALOG to this::showErrorDialog
        )

    override fun updateBinding(property: Property) {
    }

    /**
     * Every InquiryScreenState returns the same id, the enum's simple name, so taking the first
     * value gives the same result as any other.
     */
    override val propertyId: String = InquiryScreenState.values().first().id

    /**
     * Data that is not InquiryData, null included, is ignored; otherwise the form URL opens in an
     * external app.
     */
    private fun showInquiryForm(data: Data?) {
        if (data !is InquiryData)
            return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(data.inquiryFormUrl))
        startActivity(intent)
    }

    /**
     * Each call creates a new dialog and replaces the stored reference.
     */
    private fun showProgressDialog(data: Data?) {
        val progressDialogFragment = ProgressDialogFragment()
        dialogController.show("ProgressDialogFragment", progressDialogFragment)
        progressDialog = progressDialogFragment
    }

    private fun hideProgressDialog(data: Data?) {
        progressDialog?.dismiss()
    }

    /**
     * Only InquiryData with an API error shows an error dialog. Any other data is ignored.
     */
    private fun showErrorDialog(data: Data?) {
        (data as? InquiryData)?.apiError?.let { ErrorDialogFragment.show(it, dialogController) }
    }
}
