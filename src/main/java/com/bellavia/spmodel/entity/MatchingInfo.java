package com.bellavia.spmodel.entity;

import com.bellavia.spmodel.constant.MessageStatus;
import com.bellavia.spmodel.util.JsonUtils;
import com.bellavia.spmodel.util.ModelLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A matched member in the message list: the member's profile plus the last message, its time, the
 * message state and whether the match is new or already opened.
 */
public class MatchingInfo extends MemberInfo {

    private static final String TAG = MatchingInfo.class.getSimpleName();

    private String contents;
    private String lastActionDatetime;
    private MessageStatus messageStatus;
    private boolean newMatching;
    private boolean readFlag;

    /**
     * The member fields are read by MemberInfo. A JSONException here is logged and leaves the
     * fields after the failing key at their defaults.
     */
    private MatchingInfo(JSONObject json) {
        super(json);
        try {
            contents = JsonUtils.getString(json, "contents");
            lastActionDatetime = JsonUtils.getString(json, "last_action_datetime");
            messageStatus = MessageStatus.of(JsonUtils.getString(json, "message_status"));
            // Only the value 1 gives true.
            newMatching = 1 == JsonUtils.getInt(json, "new_matching_flag");
            readFlag = 1 == JsonUtils.getInt(json, "read_flag");
        } catch (JSONException e) {
            ModelLog.e(TAG, "JSONException", e);
        }
    }

    public static MatchingInfo newInstance(JSONObject json) {
        return new MatchingInfo(json);
    }

    public String getContents() {
        return contents;
    }

    /**
     * "yyyy/MM/dd HH:mm:ss" text, or null.
     */
    public String getLastActionDatetime() {
        return lastActionDatetime;
    }

    public MessageStatus getMessageStatus() {
        return messageStatus;
    }

    public boolean isNewMatching() {
        return newMatching;
    }

    public boolean isReadFlag() {
        return readFlag;
    }

    /**
     * Changes only the local flag.
     */
    public void setReadFlag(boolean readFlag) {
        this.readFlag = readFlag;
    }
}
