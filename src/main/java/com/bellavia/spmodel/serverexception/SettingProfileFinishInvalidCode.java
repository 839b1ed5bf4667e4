/*
 * Profile-completion failure codes, 1 for an input error and 7 for a retry error, returned by
 * getCode.
 */
package com.bellavia.spmodel.serverexception;

public enum SettingProfileFinishInvalidCode implements ErrorCodeInterface {

    INPUT_ERROR(1),
    RETRY_ERROR(7);

    private final int code;

    SettingProfileFinishInvalidCode(int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }
}
