/*
 * Holds one code, SESSION_TIMEOUT, whose getCode returns 1.
 */
package com.bellavia.spmodel.serverexception

enum class SessionTimeoutExceptionCode(private val exceptionCode: Int): ErrorCodeInterface {
    SESSION_TIMEOUT(1);
    override fun getCode(): Int =
        exceptionCode
}
