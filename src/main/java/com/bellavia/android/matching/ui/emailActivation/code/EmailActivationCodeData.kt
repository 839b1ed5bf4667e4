/*
 * Holds the screen's immutable values: the typed code, an API error, an email, a LINE nonce and
 * login result, and a mail type defaulting to 0. The send button is allowed only at exactly six
 * characters, so lengths 5 or 7 give false.
 */
package com.bellavia.android.matching.ui.emailActivation.code

import com.linecorp.linesdk.auth.LineLoginResult
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.LineNonceEntity

/**
 * 認証コードで取り扱うデータ情報を表します。
 *
 * @param authenticationCode 入力されている認証コードを表します。
 */
data class EmailActivationCodeData(
    val authenticationCode: String = "",
    val apiError: ApiError? = null,
    val email: String? = null,
    val nonceEntity: LineNonceEntity? = null,
    val lineLoginResult: LineLoginResult? = null,
    val mailType: Int = 0
) : Data {
    companion object {
    }


    /**
     * 認証コード送信ボタンを有効にするかどうかを表します。
     *
     * @return [Boolean] 認証コード送信ボタンを有効にする場合は [true]、無効にする場合は [false] を返却します。
     */
    fun isApproveSendAuthenticationCode(): Boolean = authenticationCode.length == 6

}
