/*
 * Maps an exact deep-link URI to an action that opens a web page in an external viewer. The
 * companion getter returns the first constant whose scheme equals the whole URI string, else
 * UnKnown, whose screenLaunch returns false to signal nothing was handled.
 */
package com.bellavia.android.matching.util.scheme.browserurl

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.viewpager.widget.ViewPager

import com.bellavia.android.matching.util.scheme.UrlScheme
import com.bellavia.spmodel.provider.LoginManager
import com.omiai_jp.R

import java.net.URLEncoder

enum class BrowserUrlScheme(val scheme: String) : UrlScheme {
    GoodMatchReport("omiai:///goodmatch/report") {
        override fun screenLaunch(
            activity: Activity,
            uri: Uri,
            pager: ViewPager?
        ): Boolean {
            // Fills the report URL format with two values: the server URI resource with its %1s
            // placeholder text removed and then URL-encoded, and the logged-in account's API
            // access token.
            val goodmatchReportUrl = String.format(
                activity.getString(R.string.happy_report_fb_url),
                URLEncoder.encode(activity.getString(R.string.omiai_server_uri).replace("%1s", ""), "UTF-8"),
                LoginManager.getInstance().accountToken.apiAccessToken)

            val goodMatchUri = Uri.parse(goodmatchReportUrl) ?: return false
            Intent().apply {
                action = Intent.ACTION_VIEW
                data = goodMatchUri
            }.also {
                activity.startActivity(it)
            }

            return true
        }
    },
    UnKnown("UnKnown") {
        override fun screenLaunch(
            activity: Activity,
            uri: Uri,
            pager: ViewPager?
        ): Boolean {
            return false
        }
    };

    override fun exist(url: Uri): Boolean {
        // Matching is exact, so a trailing slash or any query string sends the URI to UnKnown.
        return scheme == url.toString()
    }

    companion object : UrlScheme.Getter {
        override fun getUrlScheme(url: Uri): UrlScheme {
            return values().firstOrNull { it.exist(url) } ?: UnKnown
        }
    }
}
