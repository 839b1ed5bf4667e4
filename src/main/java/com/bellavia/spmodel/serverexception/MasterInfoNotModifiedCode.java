/*
 * Single constant NOT_MODIFIED carrying code 1, read through ErrorCodeInterface.getCode like the
 * other code enums.
 */
package com.bellavia.spmodel.serverexception;

public enum MasterInfoNotModifiedCode implements ErrorCodeInterface {

    NOT_MODIFIED(1);

    private final int code;

    @Override
    public int getCode() {
        return code;
    }

    MasterInfoNotModifiedCode(int code) {
        this.code = code;
    }
}
