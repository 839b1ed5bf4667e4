/*
 * Numbers the chance-time failure cases 1 to 6 in declaration order and exposes them through
 * ErrorCodeInterface.
 */
package com.bellavia.spmodel.serverexception

enum class ChanceTimeExceptionCode(private val exceptionCode: Int):ErrorCodeInterface {
    /**
     * サービス停止中
     */
    SERVICE_STOPPED(1),

    /**
     * ABタイム中
     */
    DURING_CHANCE_TIME(2),

    /**
     * ABタイム起動済
     */
    ALREADY_CHANCE_TIME(3),

    /**
     * 非ターゲットABタイム
     */
    NON_TARGET_CHANCE_TIME(4),

    /**
     * ABタイム有効期限切れ
     */
    EXPIRED_CHANCE_TIME(5),

    /**
     * 当選回数上限到達
     */
    ALREADY_MAX_COUNT(6);
    /**
     * Returns the constructor value, not the ordinal: ALREADY_MAX_COUNT gives 6 while its ordinal
     * is 5.
     */
    override fun getCode(): Int =
        exceptionCode
}
