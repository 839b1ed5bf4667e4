/*
 * Holds one constant, SHORTAGE, whose getCode returns the 10 passed to its constructor.
 */
package com.bellavia.spmodel.serverexception;

public enum CtrlRevengeInvalidCode implements ErrorCodeInterface {

    SHORTAGE(10);

    private int code;

    @Override
    public int getCode() {
        return code;
    }

    CtrlRevengeInvalidCode(int code) {
        this.code = code;
    }
}
