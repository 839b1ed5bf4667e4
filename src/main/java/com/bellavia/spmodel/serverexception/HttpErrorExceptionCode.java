/*
 * Two HTTP failure codes, 1 for a failed request and 2 for a timeout, returned by getCode.
 */
package com.bellavia.spmodel.serverexception;

public enum HttpErrorExceptionCode implements ErrorCodeInterface {

    REQUEST_FAILED(1),
    REQUEST_TIME_OUT(2);

    private final int code;

    @Override
    public int getCode() {
        return code;
    }
    HttpErrorExceptionCode(int code) {
        this.code = code;
    }
}
