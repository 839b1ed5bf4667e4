package com.bellavia.spmodel.constant;

/**
 * The message state of a match, from "message_status": UNOPENED when the partner's message is
 * still unread, NON_REPLY when it is read but not answered. of gives null for any other state.
 */
public enum MessageStatus {

    UNOPENED("unopened"),
    NON_REPLY("non_reply");

    private final String value;

    MessageStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static MessageStatus of(String value) {
        for (MessageStatus status : values()) {
            if (status.value.equals(value)) {
                return status;
            }
        }
        return null;
    }
}
