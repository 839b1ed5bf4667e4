/*
 * Three point-related unbundle purchase failures numbered 1 to 3, each returning its
 * constructor-assigned code from getCode.
 */
package com.bellavia.spmodel.serverexception;

public enum UnbundlePurchaseExceptionCode implements ErrorCodeInterface {

    POINT_LACK(1),
    POINT_USE_PURCHASED(2),
    POINT_USE_OUTAGE(3);

    private final int code;

    UnbundlePurchaseExceptionCode(int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }
}
