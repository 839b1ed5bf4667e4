package com.bellavia.spmodel.entity;

import com.bellavia.spmodel.util.JsonUtils;
import com.bellavia.spmodel.util.ModelLog;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The special message a member sent with a like.
 */
public class SpecialInfo implements Serializable {

    private static final String TAG = SpecialInfo.class.getSimpleName();

    private String message;

    /**
     * From {"message"}. A JSONException is logged and leaves the message null.
     */
    private SpecialInfo(JSONObject json) {
        try {
            message = JsonUtils.getString(json, "message");
        } catch (JSONException e) {
            ModelLog.e(TAG, "JSONException", e);
        }
    }

    public static SpecialInfo newInstance(JSONObject json) {
        return new SpecialInfo(json);
    }

    public String getMessage() {
        return message;
    }
}
