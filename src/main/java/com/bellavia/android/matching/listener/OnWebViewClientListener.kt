/*
 * Callbacks for WebView events: page start and finish, old or new URL schemes, an email-required
 * case, and launching view or sendto actions.
 */
package com.bellavia.android.matching.listener

import android.webkit.WebView

interface OnWebViewClientListener {
    fun onPageStarted()
    fun onPageFinished()
    fun onHandleOldScheme(url: String)
    fun onHandleNewScheme(url: String)
    fun onHandleEmailRequired()

    fun onStartActionView(webView: WebView, url: String)
    fun onStartActionSendTo(address: String)
}
