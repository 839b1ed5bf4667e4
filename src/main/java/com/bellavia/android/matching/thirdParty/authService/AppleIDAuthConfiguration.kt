/*
 * Holds the client id and redirect URI for Apple ID sign-in. The constructor is private, so
 * instances come only from Builder, whose build rejects empty values; a built configuration
 * therefore always has both values non-empty.
 */
package com.bellavia.android.matching.thirdParty.authService

/**
 * Apple IDログインの設定
 *
 * @param clientId Apple に登録したサービスID
 * @param redirectUri 認可後に戻るURL。WebView はこのURLへの遷移を結果として受け取る
 */
class AppleIDAuthConfiguration private constructor(
    val clientId: String,
    val redirectUri: String
) {
    class Builder {
        /**
         * Both start empty, so build fails unless each setter was called with a non-empty value.
         */
        private var clientId: String = ""
        private var redirectUri: String = ""

        fun clientId(clientId: String) = apply { this.clientId = clientId }

        fun redirectUri(redirectUri: String) = apply { this.redirectUri = redirectUri }

        /**
         * どちらかが空の場合は IllegalArgumentException
         */
        fun build(): AppleIDAuthConfiguration {
            require(clientId.isNotEmpty()) { "clientId is empty" }
            require(redirectUri.isNotEmpty()) { "redirectUri is empty" }
            return AppleIDAuthConfiguration(clientId, redirectUri)
        }
    }
}
