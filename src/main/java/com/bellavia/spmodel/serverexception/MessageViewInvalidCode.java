/*
 * Three view-refusal constants carrying codes 2, 3 and 4, with no constant mapped to 1.
 */
package com.bellavia.spmodel.serverexception;

public enum MessageViewInvalidCode implements ErrorCodeInterface {

    NO_ALLOW_VIEW_MAIL_1(2),
    NO_ALLOW_VIEW_MAIL_2(3),
    NO_ALLOW_VIEW_MAIL_3(4);

    private final int code;

    MessageViewInvalidCode(int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }
}
