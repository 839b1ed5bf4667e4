package com.bellavia.spmodel.constant;

/**
 * The sending state of a chat message: DONE for messages read from the server, SENDING while a
 * local send is in the queue, FAILED when it could not be sent.
 */
public enum SendMessageStatus {
    DONE,
    SENDING,
    FAILED
}
