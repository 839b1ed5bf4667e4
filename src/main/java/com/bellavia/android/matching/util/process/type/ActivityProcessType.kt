/*
 * Lists the screen transitions as a sealed hierarchy, so a when over it can match every subclass
 * without an else branch. Each subclass holds the Context or Activity to start from plus its own
 * arguments, and the web variants default their title and URL to string resource ids.
 */
package com.bellavia.android.matching.util.process.type

import android.app.Activity
import android.content.Context
import android.net.Uri

import com.omiai_jp.R

import entity.constant.AuthType

/**
 * Activity遷移プロセスの種別
 */
sealed class ActivityProcessType {
    /**
     * Same parameters and defaults as WebUserPolicy, so both open the user-policy URL unless
     * urlResId is passed.
     */
    class WebView(
        val context: Context,
        val titleResId: Int = R.string.CommonNaviLeftButtonTitle,
        val urlResId: Int = R.string.url_user_policy
    ) : ActivityProcessType()

    class WebHelpLogin : ActivityProcessType() {
        lateinit var context: Context
            private set
        var urlResId: Int = 0
            private set
    }
    class WebUserPolicy(
        val context: Context,
        val titleResId: Int = R.string.CommonNaviLeftButtonTitle,
        val urlResId: Int = R.string.url_user_policy
    ) : ActivityProcessType()

    class WebPrivacyPolicy(
        val context: Context,
        val titleResId: Int = R.string.CommonNaviLeftButtonTitle,
        val urlResId: Int = R.string.url_privacy_statement
    ) : ActivityProcessType()

    class Main(
        val activity: Activity,
        val schemaUri: Uri?
    ) : ActivityProcessType()

    class SelectAuth(
        val context: Context,
        val schemaUri: Uri?
    ) : ActivityProcessType()

    class Login(
        val context: Context,
        val schemaUri: Uri?
    ) : ActivityProcessType()

    /**
     * Only schemaUri may be null; the auth and user id strings are required.
     */
    class Registration(
        val context: Context,
        val lastAuthType: AuthType,
        val authToken: String,
        val snsEmail: String,
        val liseUserId: String,
        val schemaUri: Uri?
    ) : ActivityProcessType()
}
