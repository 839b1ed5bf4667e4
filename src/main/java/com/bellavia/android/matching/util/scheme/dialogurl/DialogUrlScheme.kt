/*
 * Maps an exact deep-link URI to a dialog shown over the current screen. The companion getter
 * returns the first constant whose scheme equals the whole URI string, else UnKnown, which shows
 * nothing and returns false.
 */
package com.bellavia.android.matching.util.scheme.dialogurl

import android.app.Activity
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.bellavia.android.matching.dialog.AddKeywordDialogFragment
import com.bellavia.android.matching.util.scheme.UrlScheme

enum class DialogUrlScheme(val scheme: String) : UrlScheme {
    EditKeyword("omiai:///edit/keyword") {
        override fun screenLaunch(
            activity: Activity,
            uri: Uri,
            pager: ViewPager?
        ): Boolean {
            val instance = AddKeywordDialogFragment.newInstance()
            // The cast reaches the support fragment manager, so a non-AppCompat activity throws
            // ClassCastException here; the class's simple name serves as the fragment tag.
            instance.show((activity as AppCompatActivity).supportFragmentManager, instance.javaClass.simpleName)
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
        return scheme == url.toString()
    }

    companion object : UrlScheme.Getter {
        override fun getUrlScheme(url: Uri): UrlScheme {
            return values().firstOrNull { it.exist(url) } ?: UnKnown
        }
    }
}
