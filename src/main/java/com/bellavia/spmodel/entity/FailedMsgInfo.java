package com.bellavia.spmodel.entity;

import java.io.Serializable;

/**
 * A chat message whose send failed, as kept in the failed-message store. id is the store's row id
 * (0 until stored); toUserId is the partner the message was for.
 */
public class FailedMsgInfo implements Serializable {

    private long id;
    private String toUserId;
    private String contents;
    private String photographPath;
    private boolean isStamp;
    private String createdAt;

    public FailedMsgInfo(long id, String toUserId, String contents, String photographPath, boolean isStamp, String createdAt) {
        this.id = id;
        this.toUserId = toUserId;
        this.contents = contents;
        this.photographPath = photographPath;
        this.isStamp = isStamp;
        this.createdAt = createdAt;
    }

    /**
     * A not yet stored record of the message for the partner.
     */
    public static FailedMsgInfo newInstance(String toUserId, MessageInfo messageInfo) {
        return new FailedMsgInfo(0, toUserId, messageInfo.getContents(), messageInfo.getPhotographPath(),
                messageInfo.isStamp(), messageInfo.getCreatedAt());
    }

    public long getId() {
        return id;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getContents() {
        return contents;
    }

    public String getPhotographPath() {
        return photographPath;
    }

    public boolean isStamp() {
        return isStamp;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
