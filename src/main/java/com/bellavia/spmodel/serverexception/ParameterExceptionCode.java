/*
 * Holds one parameter error constant whose getCode returns 3, with codes 1 and 2 unassigned.
 */
package com.bellavia.spmodel.serverexception;

public enum ParameterExceptionCode implements ErrorCodeInterface {

    NOT_AVAILABLE_HIGHLIGHT(3);

    private final int code;

    ParameterExceptionCode(int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }
}
