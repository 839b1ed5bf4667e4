/*
 * Holds one chat message, built from a server JSON object, from a stored FailedMsgInfo, or from
 * text and a photo path for a message about to be sent. Each way in sets status differently: DONE
 * for server data, FAILED for a stored failure, and null for a new outgoing message until
 * setStatus is called. getMessageType works out IMAGE, STAMP or TEXT from the photo path and the
 * stamp flag.
 */
package com.bellavia.spmodel.entity;

import com.bellavia.spmodel.constant.SendMessageStatus;
import com.bellavia.spmodel.constant.SendMessageType;
import com.bellavia.spmodel.util.AppDateUtils;
import com.bellavia.spmodel.util.JsonUtils;
import com.bellavia.spmodel.util.ModelLog;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageInfo implements Serializable {

    private static final String TAG = MessageInfo.class.getSimpleName();

    private String contents;
    private String createdAt;
    private String photographPath;
    private String userId;
    private boolean isStamp;
    private boolean deleteFlag;
    private boolean underInspectionFlag;
    private FailedMsgInfo failedMsgInfo;
    private SendMessageStatus status;
    private boolean isUri = false;
    private boolean isMosaic = false;

    /**
     * Copies contents, time, photo path and stamp flag from the stored failure and keeps the
     * FailedMsgInfo itself for getFailedMsgInfo. A photo path that is neither null nor "" also
     * sets isUri to true.
     */
    private MessageInfo(String userId, FailedMsgInfo failedMsgInfo) {
        this.userId = userId;
        this.failedMsgInfo = failedMsgInfo;
        this.status = SendMessageStatus.FAILED;
        this.createdAt = failedMsgInfo.getCreatedAt();
        this.contents = failedMsgInfo.getContents();
        this.photographPath = failedMsgInfo.getPhotographPath();
        if (!StringUtils.isEmpty(this.photographPath)) {
            this.setIsUri(true);
        }
        this.isStamp = failedMsgInfo.isStamp();
    }

    /**
     * Stamps the message with the current local time in month/day hour:minute form, with no year.
     * Status and failedMsgInfo stay null and isStamp stays false until they are set.
     */
    public MessageInfo(String userId, String contents, String photographPath) {
        this.userId = userId;
        this.contents = contents;
        this.photographPath = photographPath;
        this.createdAt = AppDateUtils.format(new Date(), "MM/dd HH:mm");
    }

    /**
     * Fields are read in order, and a JSONException from any JsonUtils call leaves the remaining
     * fields at their defaults, so status can stay null and isMosaic false. The three flag fields
     * are true only for the exact string "1", so "0", "true" or a missing value give false. isUri
     * keeps its default false here.
     */
    private MessageInfo(JSONObject o) {
        try {
            this.contents = JsonUtils.getString(o, "contentns");
            this.createdAt = JsonUtils.getString(o, "created_at");
            this.photographPath = JsonUtils.getString(o, "photograph_path");
            this.userId = JsonUtils.getString(o, "user_id");
            this.isStamp = JsonUtils.getBoolean(o, "is_stamp");
            this.deleteFlag = "1".equals(JsonUtils.getString(o, "delete_flag"));
            this.underInspectionFlag = "1".equals(JsonUtils.getString(o, "under_inspection_flag"));
            this.status = SendMessageStatus.DONE;
            this.isMosaic = "1".equals(JsonUtils.getString(o, "is_mosaic"));
        } catch (JSONException e) {
            ModelLog.e(TAG, "JSONException", e);
        }
    }

    public static MessageInfo newInstance(JSONObject o) {
        return new MessageInfo(o);
    }

    public static MessageInfo newInstanceForFailed(String userId, FailedMsgInfo failedMsgInfo) {
        return new MessageInfo(userId, failedMsgInfo);
    }

    public String getContents() {
        return contents;
    }

    public String getPhotographPath() {
        return photographPath;
    }

    public String getUserId() {
        return userId;
    }

    public SendMessageStatus getStatus() {
        return status;
    }

    public void setStatus(SendMessageStatus status) {
        this.status = status;
    }

    public FailedMsgInfo getFailedMsgInfo() {
        return failedMsgInfo;
    }

    public void setFailedMsgInfo(FailedMsgInfo failedMsgInfo) {
        this.failedMsgInfo = failedMsgInfo;
    }

    public void setIsStamp(boolean isStamp) {
        this.isStamp = isStamp;
    }

    public boolean isStamp() {
        return isStamp;
    }

    /**
     * A photo path wins over the stamp flag, so a message with both a photo path and isStamp true
     * reports IMAGE. A null or empty path with isStamp false gives TEXT.
     */
    public SendMessageType getMessageType() {
        if (!StringUtils.isEmpty(photographPath)) {
            return SendMessageType.IMAGE;
        } else {
            if (isStamp) {
                return SendMessageType.STAMP;
            } else {
                return SendMessageType.TEXT;
            }
        }
    }

    public void setIsUri(boolean isUri) {
        this.isUri = isUri;
    }

    public boolean isUri() {
        return isUri;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public boolean isMosaic() {
        return isMosaic;
    }

    @Override
    public String toString() {
        return "MessageInfo{" +
                "contents='" + contents + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", photographPath='" + photographPath + '\'' +
                ", userId='" + userId + '\'' +
                ", isStamp=" + isStamp +
                ", deleteFlag=" + deleteFlag +
                ", underInspectionFlag=" + underInspectionFlag +
                ", failedMsgInfo=" + failedMsgInfo +
                ", status=" + status +
                ", isMosaic=" + isMosaic +
                '}';
    }
}
