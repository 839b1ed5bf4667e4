package com.bellavia.spmodel.constant;

/**
 * What a chat message carries: a text, a stamp or an image.
 */
public enum SendMessageType {
    TEXT,
    STAMP,
    IMAGE
}
