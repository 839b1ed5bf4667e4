/*
 * Codes for insufficient-balance and pickup-request refusals, exposed through getCode.
 */
package com.bellavia.spmodel.serverexception;

public enum NotEnoughExceptionCode implements ErrorCodeInterface {

    /**
     * Value 4 is skipped between ZERO and the two pickup codes.
     */
    SUGGEST_USE_POINT(1),
    NOT_ENOUGH(2),
    ZERO(3),
    NO_PERMISSION_USE_POINT_TO_ADD_PICKUP(5),
    IS_NOT_TERM_TO_REQUEST_ADD_PICKUP(6);

    private final int code;

    @Override
    public int getCode() {
        return code;
    }
    NotEnoughExceptionCode(int code) {
        this.code = code;
    }
}
