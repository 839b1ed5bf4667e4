/*
 * Watches navigation in the Apple ID WebView. Both shouldOverrideUrlLoading variants pass the URL
 * to isOverriddenUrl, which decides whether the default loading goes ahead and turns arrival at
 * the configured redirect URI into one callback result.
 */
package com.bellavia.android.matching.thirdParty.authService.ui

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bellavia.android.matching.thirdParty.authService.AppleIDAuthResult
import com.bellavia.android.matching.thirdParty.authService.AppleIDAuthService

class AppleIDAuthWebViewClient(
    private val params: AppleIDAuthService.AuthenticationParams,
    private val callback: (AppleIDAuthResult) -> Unit
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        val uri: Uri? = Uri.parse(url)

        return isOverriddenUrl(view, uri)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val uri = request?.url

        return isOverriddenUrl(view, uri)
    }

    // Keeps Apple ID pages inside the web view and turns the redirect into an auth result.
    private fun isOverriddenUrl(view: WebView?, uri: Uri?): Boolean {
        if (uri == null) return false

        when {
            // The page is loaded explicitly and true is returned, so navigation continues in this
            // same view.
            uri.host.equals("appleid.apple.com", ignoreCase = true) -> view?.loadUrl(uri.toString())
            matchesRedirectUri(uri) -> {
                val code = uri.getQueryParameter("code")
                // When code is missing, the error parameter is used instead: for example,
                // ?error=xyz gives Failed(Exception("xyz")), and a missing or empty error gives a
                // generic failure.
                if (code == null) {
                    when (val error = uri.getQueryParameter("error")) {
                        null, "" -> callback(AppleIDAuthResult.Failed(IllegalArgumentException("code not returned")))
                        else -> callback(AppleIDAuthResult.Failed(Exception(error)))
                    }
                } else {
                    callback(AppleIDAuthResult.Success(code))
                }
            }
            else -> {
                // Any other URL returns false, so the WebView handles it normally.
                return false
            }
        }

        return true
    }

    private fun matchesRedirectUri(uri: Uri): Boolean {
        val redirect = Uri.parse(params.redirectUri)
        return uri.scheme.equals(redirect.scheme, ignoreCase = true) &&
            uri.host.equals(redirect.host, ignoreCase = true) &&
            uri.port == redirect.port &&
            (uri.path ?: "").trimEnd('/') == (redirect.path ?: "").trimEnd('/')
    }
}
