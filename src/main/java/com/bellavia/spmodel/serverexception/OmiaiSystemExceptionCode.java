/*
 * Two system-level error codes, 1 for the default case and 4 for an invalid signature.
 */
package com.bellavia.spmodel.serverexception;

public enum OmiaiSystemExceptionCode implements ErrorCodeInterface {

    DEFAULT_ERROR(1),
    INVALID_SIGNATURE(4);

    private final int code;

    OmiaiSystemExceptionCode(int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }
}
