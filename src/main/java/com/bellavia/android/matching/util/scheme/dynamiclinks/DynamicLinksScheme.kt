/*
 * Routes a dynamic link by its path query parameter rather than by the whole URI. getUrlScheme
 * takes either a Uri or an already extracted path string and returns the first matching constant,
 * else UnKnown. screenLaunch returns true when the link is consumed and false when it is left
 * unhandled.
 */
package com.bellavia.android.matching.util.scheme.dynamiclinks

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.bellavia.android.matching.activity.registration.FirstCodeInputActivity
import com.bellavia.android.matching.controller.EmailActivationTask
import com.bellavia.android.matching.global.GlobalState
import com.bellavia.android.matching.ui.identityVerification.IdentityVerificationActivity
import com.bellavia.android.matching.util.scheme.UrlScheme

enum class DynamicLinksScheme(val scheme: String) : UrlScheme {

    FirstFriendCodeInput("/invitation/input") {
        override fun screenLaunch(activity: Activity, uri: Uri, pager: ViewPager?): Boolean {

            val intent = Intent(activity, FirstCodeInputActivity::class.java)
            intent.data = uri
            // Resets an optional pager to its first page before the input screen opens.
            pager?.setCurrentItem(0)
            activity.startActivity(intent)
            return true
        }
    },
    IdentityVerification("/identity_verification") {
        override fun screenLaunch(activity: Activity, uri: Uri, pager: ViewPager?): Boolean {
            val intent = Intent(activity, IdentityVerificationActivity::class.java)
            intent.data = uri
            // The extra is null when the link carries no url_issuance_time parameter.
            intent.putExtra("url_issuance_time", uri.getQueryParameter("url_issuance_time"))
            activity.startActivity(intent)
            return true
        }
    },
    EmailActivation("/email_activation") {
        private val queryKey = "request_id"

        override fun screenLaunch(activity: Activity, uri: Uri, pager: ViewPager?): Boolean {

            // A disabled feature rejects the link. When the feature is enabled, the link still
            // counts as handled even if request_id is missing or the activity is not an
            // AppCompatActivity, and in that case no task runs.
            if (!GlobalState.IdentityVerification.isEnable) {
                return false
            }

            uri.getQueryParameter(queryKey)?.let {
                if (activity is AppCompatActivity) EmailActivationTask(activity).execute(it)
            }
            return true
        }
    },
    UnKnown("UnKnown") {
        override fun screenLaunch(activity: Activity, uri: Uri, pager: ViewPager?): Boolean {
            return false
        }
    };

    /**
     * Elvis binds tighter than ==, so a URI with no path parameter compares as "UnKnown" and
     * matches only UnKnown. For example, ?path=/email_activation selects EmailActivation.
     */
    override fun exist(url: Uri): Boolean = scheme == url.getQueryParameter("path") ?: UnKnown.scheme

    fun exist(str: String): Boolean = scheme == str

    fun isFirstCodeInputScheme(): Boolean {
        return this == DynamicLinksScheme.FirstFriendCodeInput
    }

    companion object : UrlScheme.Getter {

        override fun getUrlScheme(url: Uri): DynamicLinksScheme {
            return values().firstOrNull { it.exist(url) } ?: UnKnown
        }

        fun getUrlScheme(scheme: String): DynamicLinksScheme {
            return values().firstOrNull { it.exist(scheme) } ?: UnKnown
        }
    }
}
