/*
 * Routes an Intent's data Uri to a screen by asking each registered Getter to resolve the Uri and
 * try launching it. The first Getter whose resolved scheme reports success wins, and the Intent's
 * data is then cleared so it is handled once. launchForSchemeFromOther first checks a short list
 * of Uris that must be reopened in MainActivity, then falls back to the same chain. Two read-only
 * checks sit beside this: isUrlScheme asks whether any Getter matches, and
 * allowSchemeWhenRestricted compares a Uri's host and path with a fixed allow-list for frozen or
 * soon-to-be-frozen accounts.
 */
package com.bellavia.android.matching.util.scheme

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.viewpager.widget.ViewPager

import com.bellavia.android.matching.activity.MainActivity
import com.bellavia.android.matching.util.scheme.appurl.AppUrlScheme
import com.bellavia.android.matching.util.scheme.browserurl.BrowserUrlScheme
import com.bellavia.android.matching.util.scheme.dialogurl.DialogUrlScheme
import com.bellavia.android.matching.util.scheme.dynamiclinks.DynamicLinksScheme

object UrlSchemeUtils {
    /**
     * Order matters: launchForScheme stops at the first Getter whose resolved scheme launches, so
     * earlier entries take precedence over later ones.
     */
    private val URL_SCHEMES: List<UrlScheme.Getter> = listOf(AppUrlScheme, DialogUrlScheme, BrowserUrlScheme)
    /**
     * 他の画面から遷移時にMainActivityに戻すURL値のリスト
     */
    private val URL_SCHEMES_BACK_MAIN: List<UrlScheme> = listOf(DynamicLinksScheme.FirstFriendCodeInput)
    /**
     * 凍結や凍結予告状態のユーザーでもログインして、アカウント状態に応じた処理を実行するために必要なURL値のリスト
     */
    private val URL_SCHEMES_NO_RESTRICTED: List<String> = listOf(
        "omiai:///",
        com.bellavia.android.matching.scheme.AppUrlScheme.OtherAppUrlPerfect.SEARCH_KEYWORD.value,
        com.bellavia.android.matching.scheme.AppUrlScheme.OtherAppUrlPerfect.SEARCH_SORT_INTEREST.value,
        com.bellavia.android.matching.scheme.AppUrlScheme.OtherAppUrl.LOGIN.value,
        com.bellavia.android.matching.scheme.AppUrlScheme.OtherAppUrl.SEARCH.value,
        com.bellavia.android.matching.scheme.AppUrlScheme.OtherAppUrl.SEARCH_RESULT.value,
        com.bellavia.android.matching.scheme.AppUrlScheme.OtherAppUrl.PROFILE_LIST.value,
        com.bellavia.android.matching.scheme.AppUrlScheme.OtherAppUrl.GCM_ANNOUNCE.value,
        com.bellavia.android.matching.scheme.AppUrlScheme.OtherWebUrl.PAGE_DISPLAY_USER_POLICY.value,
        com.bellavia.android.matching.scheme.AppUrlScheme.BrowserUrl.SCHEME_EXTERNAL.value,
        AppUrlScheme.EmailActivation.scheme
    )

    @JvmStatic
    fun launchForScheme(activity: Activity, intent: Intent, mainActivityViewPager: ViewPager?): Boolean {
        // With no data Uri there is nothing to route, so false is returned before any Getter is
        // asked.
        val url = intent.data ?: return false

        var isConfigured = false
        for (scheme in URL_SCHEMES) {
            // A Getter returns a UrlScheme even when nothing matches (AppUrlScheme falls back to
            // UnKnown, which returns false), so the loop decides by screenLaunch's result.
            isConfigured = scheme.getUrlScheme(url).screenLaunch(activity, url, mainActivityViewPager)
            if (isConfigured) {
                // 今回は1回しか扱わないのでnullにする
                intent.data = null
                break
            }
        }
        // False when no Getter launched; in that case the Intent's data is left as it was.
        return isConfigured
    }

    @JvmStatic
    fun launchForSchemeFromOther(activity: Activity, intent: Intent, mainActivityViewPager: ViewPager?): Boolean {
        val url = intent.data ?: return false

        URL_SCHEMES_BACK_MAIN.forEach { urlScheme ->
            if (urlScheme.exist(url)) {
                // These Uris are not launched in place: MainActivity is restarted with the Uri,
                // and true is returned without clearing the Intent's data or trying URL_SCHEMES.
                launchMainActivity(activity, url)
                return true
            }
        }

        // Otherwise the routing is the same as launchForScheme, including clearing the Intent's
        // data on success.
        return launchForScheme(activity, intent, mainActivityViewPager)
    }

    /**
     * 渡されたURL値がアプリ内で扱う設計のものか判定する
     */
    @JvmStatic
    fun isUrlScheme(uri: Uri) : Boolean {
        return if (URL_SCHEMES.isEmpty()) {
            false
        } else {
            // True as soon as any Getter's resolved scheme reports exist for the Uri; an empty
            // list yields false.
            URL_SCHEMES.firstOrNull { it.getUrlScheme(uri).exist(uri) } != null
        }
    }

    /**
     * 凍結や凍結予告状態のユーザーでも、ログインやアカウント状態に応じた処理を実行するために許可するURL値か判定する
     */
    @JvmStatic
    fun allowSchemeWhenRestricted(uri: Uri) : Boolean {
        // Only the Uri's path is handed to this check, and it is tried before the allow-list.
        if (DynamicLinksScheme.EmailActivation.exist(uri.path ?: "")) {
            // パスで判別
            return true
        }

        return if (URL_SCHEMES_NO_RESTRICTED.isEmpty()) {
            false
        } else {
            // Each entry is parsed again on every call, and only host and path are compared, so
            // scheme and query are ignored; a null host on both sides counts as equal.
            URL_SCHEMES_NO_RESTRICTED
                .map {scheme -> Uri.parse(scheme) }
                .firstOrNull { scheme ->
                    scheme.host == uri.host && scheme.path == uri.path
                } != null
        }
    }

    private fun launchMainActivity(activity: Activity, dataUri: Uri) {
        val intent = Intent(activity, MainActivity::class.java)
            .apply {
                data = dataUri
                // CLEAR_TOP finishes any activities above an existing MainActivity in its task, so
                // the Uri reaches MainActivity instead of stacking a new screen on top.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            }

        activity.startActivity(intent)
    }
}
