/*
 * Routes navigation inside an inquiry WebView: each requested URL goes through handleUrl, which
 * either hands it to webViewClientListener (file viewer, scheme handlers, mail composer,
 * email-verification prompt) and blocks the load, or falls through to registered
 * ShouldOverrideUrlLoadingListener instances and finally lets the WebView load it. Page start and
 * finish are forwarded to the same listener, and SSL errors abort the load. For the two help
 * hosts, iqa first asks AccountHashProviderImpl for a hashed user ID and appends it as the i query
 * parameter before opening the page. webViewClientListener must be assigned before the client
 * receives any callback.
 */
package com.bellavia.android.matching.ui.inquiry

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bellavia.android.matching.global.GlobalState
import com.bellavia.android.matching.listener.OnWebViewClientListener
import com.bellavia.android.matching.listener.ShouldOverrideUrlLoadingListener
import com.bellavia.android.matching.scheme.AppUrlScheme
import com.bellavia.android.matching.util.scheme.UrlSchemeUtils
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.provider.LoginManager
import com.bellavia.spmodel.provider.account.hash.AccountHashProvider
import com.bellavia.spmodel.provider.account.hash.AccountHashProviderImpl
import com.bellavia.spmodel.provider.account.hash.parameter.AccountHashResponse
import com.omiai_jp.R

class SslWebViewConnect : WebViewClient() {
    /**
     * Consulted in registration order by handleUrl, and only after every built-in rule has
     * declined the URL.
     */
    private val shouldOverrideUrlLoadingListeners = ArrayList<ShouldOverrideUrlLoadingListener>()
    /**
     * Every page callback and most handleUrl branches use it, so it must be set before the client
     * is attached, or the first callback throws UninitializedPropertyAccessException.
     */
    lateinit var webViewClientListener: OnWebViewClientListener

    fun addShouldOverrideUrlLoadingListener(listener: ShouldOverrideUrlLoadingListener) {
        shouldOverrideUrlLoadingListeners.add(listener)
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        webViewClientListener.onPageStarted()
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView, url: String) {
        webViewClientListener.onPageFinished()
        super.onPageFinished(view, url)
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // SSLエラーが発生した場合、処理をキャンセル
        handler.cancel()
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        return handleUrl(view, url)
    }

    /**
     * Entry point for older API levels; it shares handleUrl with the request-based override, so
     * both paths route URLs identically.
     */
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return handleUrl(view, url)
    }

    /**
     * Returns true when the URL is consumed here and the WebView must not load it, or false to let
     * the WebView load it. Rules are checked in order and the first match wins, so a pdf link on a
     * help host opens through onStartActionView rather than through iqa.
     */
    private fun handleUrl(view: WebView, url: String): Boolean {
        if (AppUrlScheme.getSuffix(url) == "pdf") {
            webViewClientListener.onStartActionView(view, url)
            return true
        }

        if (isHttpsHost(url, "helpdesk.example")) {
            iqa(view, url)
            return true
        }

        if (isHttpsHost(url, "inquiry.app.example")) {
            iqa(view, url)
            return true
        }

        if (url.contains("appdriver.jp/3.0.YOUR_MEDIA_ID") ||
            url.contains(view.context.getString(R.string.ad_reward_inquiry_url))) {
            webViewClientListener.onStartActionView(view, url)
            return true
        }

        val isScheme =
            UrlSchemeUtils.isUrlScheme(Uri.parse(url))
                    || AppUrlScheme.isUrlScheme(view.context.resources, url)

        val restriction = GlobalState.IdentityVerification.isFunctionRestricted()

        val isAllowCustomSchemeWithoutEmailCertification = UrlSchemeUtils.allowSchemeWhenRestricted(Uri.parse(url))
        // A scheme link while functions are restricted prompts for email verification instead of
        // running, unless allowSchemeWhenRestricted exempts it. This check comes before the scheme
        // dispatch below, so restricted users never reach that dispatch.
        if (isScheme && restriction && !isAllowCustomSchemeWithoutEmailCertification) {
            webViewClientListener.onHandleEmailRequired()
            return true
        }

        // zendesk 内のリンクが指定されている場合は、ローカルにリンク先を開く
        val baseUrl = view.context.getString(R.string.zendesk_base_url, "").trim { it <= ' ' }
        // New-style schemes are checked before old-style ones, so a URL matching both goes to
        // onHandleNewScheme.
        if (UrlSchemeUtils.isUrlScheme(Uri.parse(url)) && !url.contains(baseUrl)) {
            webViewClientListener.onHandleNewScheme(url)
            return true
        }

        if (AppUrlScheme.isUrlScheme(view.context.resources, url) && !url.contains(baseUrl)) {
            webViewClientListener.onHandleOldScheme(url)
            return true
        }

        // mailto: リンク
        if (url.startsWith("mailto:")) {
            webViewClientListener.onStartActionSendTo(url)
            return true
        }

        // リスナーが登録されていれば処理をさせる
        shouldOverrideUrlLoadingListeners.forEach {
            if (it.shouldOverrideUrlLoading(url)) return true
        }
        return false
    }

    private fun isHttpsHost(url: String, host: String): Boolean {
        val uri = Uri.parse(url)
        return uri.scheme == "https" && uri.host.equals(host, ignoreCase = true)
    }

    /**
     * Without an access token the URL opens unchanged, and if the hash request fails the URL
     * passed back to onErrorResponse is opened as is.
     */
    fun iqa(view: WebView, url: String) {
        if (url.isEmpty()) {
            return
        }
        val accessToken =
            LoginManager.getInstance().accountToken.apiAccessToken
        if (accessToken.isEmpty()) {
            webViewClientListener.onStartActionView(view, url)
            return
        }
        val httpClientIf = OsModelSettings.getInstance().okHttpClientIf
        AccountHashProviderImpl(httpClientIf).request(
            url,
            object : AccountHashProvider.ResponseListener {
                override fun onErrorResponse(url: String, error: ApiError) {
                    webViewClientListener.onStartActionView(view, url)
                }

                override fun onResponse(
                    url: String,
                    result: AccountHashResponse
                ) {
                    val appendUrl = Uri.parse(url).buildUpon()
                        .appendQueryParameter("i", result.hashedUserID)
                        .build().toString()
                    webViewClientListener.onStartActionView(view, appendUrl)
                }
            }
        )
    }

    companion object {}
}
