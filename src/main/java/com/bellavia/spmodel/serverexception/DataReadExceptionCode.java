/*
 * Three data-read failure constants numbered 1 to 3, each returning its constructor-assigned
 * integer from getCode.
 */
package com.bellavia.spmodel.serverexception;

public enum DataReadExceptionCode implements ErrorCodeInterface {

    NOT_FOUND(1),
    LIMIT_OVER(2),
    TERMINATED(3);

    private final int code;

    @Override
    public int getCode() {
        return code;
    }
    DataReadExceptionCode(int code) {
        this.code = code;
    }
}
