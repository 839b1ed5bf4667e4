/*
 * Starts Apple ID sign-in by showing AppleIDAuthDialogFragment with an authorize URL built from
 * the configuration, and passes the dialog's AppleIDAuthResult to the callback method that matches
 * it. login builds the parameters, gives the dialog onResult and shows it under fragmentTag. The
 * init block gives onResult to any dialog already under that tag, so a dialog restored after
 * recreation reports to the new service and its callback.
 */
package com.bellavia.android.matching.thirdParty.authService

import android.net.Uri
import android.os.Parcelable
import androidx.fragment.app.FragmentManager
import com.bellavia.android.matching.thirdParty.authService.ui.AppleIDAuthDialogFragment
import kotlinx.parcelize.Parcelize
import java.util.UUID

/**
 * Apple IDログイン。認可画面を AppleIDAuthDialogFragment の WebView で開き、
 * redirectUri に戻った結果を callback に渡す。
 *
 * @param fragmentManager ダイアログを表示する FragmentManager
 * @param fragmentTag ダイアログのタグ。同じタグのダイアログが残っていれば callback を付け直す
 */
class AppleIDAuthService(
    private val fragmentManager: FragmentManager,
    private val fragmentTag: String,
    private val configuration: AppleIDAuthConfiguration,
    private val callback: AppleIDAuthCallback
) {

    init {
        // 再生成後に残っているダイアログにも結果を渡す
        (fragmentManager.findFragmentByTag(fragmentTag) as? AppleIDAuthDialogFragment)
            ?.configure(::onResult)
    }

    /**
     * 認可画面で使うURL
     *
     * @param authenticationUri 認可画面のURL
     * @param redirectUri 認可後に戻るURL
     */
    @Parcelize
    data class AuthenticationParams(
        val authenticationUri: String,
        val redirectUri: String
    ) : Parcelable

    fun login() {
        // The dialog receives the authorize URL and the redirect URI together, as one Parcelable
        // value.
        val fragment = AppleIDAuthDialogFragment.newInstance(createAuthenticationParams())
        fragment.configure(::onResult)
        fragment.show(fragmentManager, fragmentTag)
    }

    /**
     * Each call puts a fresh random UUID into the state parameter, so no two logins share one;
     * client_id and redirect_uri come from the configuration.
     */
    private fun createAuthenticationParams(): AuthenticationParams {
        // 認可コードをクエリで受け取る(scopeは要求しない)
        val authenticationUri = Uri.parse(AUTHORIZE_URL)
            .buildUpon()
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("response_mode", "query")
            .appendQueryParameter("client_id", configuration.clientId)
            .appendQueryParameter("redirect_uri", configuration.redirectUri)
            .appendQueryParameter("state", UUID.randomUUID().toString())
            .build()
            .toString()
        return AuthenticationParams(authenticationUri, configuration.redirectUri)
    }

    /**
     * Maps each result subtype to one callback method; Canceled is an object, so it is matched by
     * equality instead of by type.
     */
    private fun onResult(result: AppleIDAuthResult) {
        when (result) {
            is AppleIDAuthResult.Success -> callback.onAppleIDAuthSuccess(result.authorizationCode)
            is AppleIDAuthResult.Failed -> callback.onAppleIDAuthFailed(result.error)
            AppleIDAuthResult.Canceled -> callback.onAppleIDAuthCanceled()
        }
    }

    companion object {
        private const val AUTHORIZE_URL = "https://appleid.apple.com/auth/authorize"
    }
}
