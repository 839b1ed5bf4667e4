/*
 * Integer codes for reasons a message send is refused, exposed through getCode.
 */
package com.bellavia.spmodel.serverexception;

public enum MessageSentInvalidCode implements ErrorCodeInterface {

    /**
     * Numbering starts at 2, and no constant uses 1.
     */
    NOT_MUTUALLY_INTERESTED(2),
    MAIL_DATA_ERROR(3),
    MAIL_SEND_ERROR(4),
    CONTAINS_THE_WORD_NG(5),
    MAIL_SEND_ERROR_BY_FORCED(6),
    MAIL_SEND_ERROR_BY_UNDER_INSPECTION(7);

    private final int code;

    MessageSentInvalidCode(int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }
}
