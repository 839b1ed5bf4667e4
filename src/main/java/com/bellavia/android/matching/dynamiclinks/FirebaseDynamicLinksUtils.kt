/*
 * Reads the Firebase Dynamic Link carried by an activity's launch intent and opens the screen
 * chosen by the link's path. If the activity implements the callback interface, it is told whether
 * the lookup succeeded, and it hears of success before any screen launch.
 */
package com.bellavia.android.matching.dynamiclinks

import android.app.Activity
import android.net.Uri
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.bellavia.android.matching.util.scheme.dynamiclinks.DynamicLinksScheme

object FirebaseDynamicLinksUtils {

    interface GetDynamicLinkCallback {
        fun onSuccess()
        fun onFailure()
    }

    fun getDynamicLink(activity: Activity) {
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(activity.intent)
            .addOnSuccessListener { linkData ->
                if (activity is GetDynamicLinkCallback) {
                    activity.onSuccess()
                }
                // A successful lookup may carry no data or no link, in which case onSuccess has
                // run but nothing launches.
                linkData?.link?.let { handle(activity, it) }
            }
            .addOnFailureListener {
                if (activity is GetDynamicLinkCallback) {
                    activity.onFailure()
                }
            }
    }

    // Strips "scheme://host", "?query" and "#fragment" so only the path selects the screen.
    private fun handle(activity: Activity, deepLink: Uri) {
        val dynamicLinkUrlScheme = deepLink.toString()
            .removePrefix("${deepLink.scheme}://${deepLink.host}")
            .substringBefore('#')
            .removeSuffix("?${deepLink.encodedQuery}")
        val scheme = DynamicLinksScheme.getUrlScheme(dynamicLinkUrlScheme)
        scheme.screenLaunch(activity, deepLink, null)
    }
}
