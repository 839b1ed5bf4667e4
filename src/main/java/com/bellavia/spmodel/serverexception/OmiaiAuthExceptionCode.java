/*
 * Pairs each authentication or sign-up refusal reason with an integer code returned by getCode,
 * for handling through ErrorCodeInterface.
 */
package com.bellavia.spmodel.serverexception;

public enum OmiaiAuthExceptionCode implements ErrorCodeInterface {

    /**
     * Codes run from 2 to 18 without gaps, then jump to 20, so neither 1 nor 19 is assigned.
     */
    AUTH_CODE_FB_AUTH(2),
    AUTH_CODE_FB_ACCESS(3),
    AUTH_CODE_NO_SIGN_UP(4),
    AUTH_CODE_LOGIN(5),
    AUTH_CODE_ONLY_JAPAN(6),
    AUTH_CODE_FRIEND(7),
    AUTH_CODE_MARRIED(8),
    AUTH_CODE_USE_VIOLATION(9),
    AUTH_CODE_CREDIT_CARD(10),
    AUTH_CODE_MARRIED_2(11),
    AUTH_CODE_CONGESTION(12),
    AUTH_CODE_ALREADY_REGISTERED(13),
    AUTH_CODE_CAN_NOT_SIGN_UP(14),
    AUTH_CODE_CAN_NOT_USE(15),
    AUTH_CODE_PERMISSION(16),
    AUTH_CODE_STATUS(17),
    AUTH_CODE_LIMIT(18),
    AUTH_ALREADY_REGISTRATED(20);

    private final int code;

    OmiaiAuthExceptionCode(int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }
}
