/*
 * Numbers three present acceptance failures 1 to 3 for ErrorCodeInterface.
 */
package com.bellavia.spmodel.serverexception

/**
 *　Invalid Exception Code
 */
enum class PresentAcceptInvalidExceptionCode(private val errorCode: Int) : ErrorCodeInterface {
    /**
     * 既に課金会員
     */
    PRESENT_ALREADY_CHARGE_MEMBER(1),
    /**
     * 受取期限切れ
     */
    PRESENT_EXPIRATION_ACCEPT(2),
    /**
     * 受取可能なプレゼントがありません
     */
    PRESENT_NOTHING_ACCEPTABLE(3);

    /**
     * Returns errorCode, so PRESENT_NOTHING_ACCEPTABLE gives 3.
     */
    override fun getCode(): Int =
        errorCode
}
