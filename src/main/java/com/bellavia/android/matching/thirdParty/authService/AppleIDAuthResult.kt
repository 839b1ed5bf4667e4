package com.bellavia.android.matching.thirdParty.authService

/**
 * Apple IDログインの結果
 */
sealed class AppleIDAuthResult {
    /** 認可コードを受け取った */
    data class Success(val authorizationCode: String) : AppleIDAuthResult()

    /** エラーが返った、またはコードが無かった */
    data class Failed(val error: Throwable) : AppleIDAuthResult()

    /** ユーザが閉じた */
    object Canceled : AppleIDAuthResult()
}
