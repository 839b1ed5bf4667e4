/*
 * Gives each account identity verification failure a fixed integer code, 1 to 5 in declaration
 * order, read through ErrorCodeInterface.
 */
package com.bellavia.spmodel.serverexception

/**
 * アカウント本人確認 ErrorCode
 */
enum class AccountIdentityVerificationExceptionCode(private val exceptionCode: Int): ErrorCodeInterface {
    /**
     * 承認用メールアドレス情報が見つからない
     */
    NOT_FOUND_EMAIL_IDENTIFICATION_REQUESTS(1),
    /**
     * 認証ステータスが不正
     */
    INVALID_IDENTIFICATION_STATUS(2),
    /**
     * 承認用メールアドレス 有効期限 切れ
     */
    EXPIRED_EMAIL_IDENTIFICATION_REQUESTS(3),
    /**
     * 登録済みのメールアドレス
     */
    DUPLICATE_IDENTIFIED_EMAILS_ADDRESS(4),
    /**
     * メール送信処理の失敗
     */
    FAILED_EMAIL_SENDING_PROCESS(5);
    /**
     * Returns the constructor value, so NOT_FOUND_EMAIL_IDENTIFICATION_REQUESTS gives 1 although
     * its ordinal is 0.
     */
    override fun getCode(): Int =
        exceptionCode
}
