package com.bellavia.spmodel.entity;

import com.bellavia.spmodel.util.JsonUtils;
import com.bellavia.spmodel.util.ModelLog;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One news item of the information list.
 */
public class NewsInfo implements Serializable {

    private static final String TAG = NewsInfo.class.getSimpleName();

    private String id;
    private String title;
    private String message;
    private String newsCreateDate;
    private boolean important;
    private boolean alreadyRead;

    /**
     * From {"id", "title", "message", "created_at", "important", "readed_flag"}. Only the value 1
     * marks important or read. A JSONException is logged and leaves the fields after the failing
     * key at their defaults.
     */
    private NewsInfo(JSONObject json) {
        try {
            id = JsonUtils.getString(json, "id");
            title = JsonUtils.getString(json, "title");
            message = JsonUtils.getString(json, "message");
            newsCreateDate = JsonUtils.getString(json, "created_at");
            important = 1 == JsonUtils.getInt(json, "important");
            alreadyRead = 1 == JsonUtils.getInt(json, "readed_flag");
        } catch (JSONException e) {
            ModelLog.e(TAG, "JSONException", e);
        }
    }

    public static NewsInfo newInstance(JSONObject json) {
        return new NewsInfo(json);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getNewsCreateDate() {
        return newsCreateDate;
    }

    public boolean isImportant() {
        return important;
    }

    public boolean isAlreadyRead() {
        return alreadyRead;
    }

    /**
     * Changes only the local flag; NewsReadProvider tells the server.
     */
    public void setAlreadyRead() {
        this.alreadyRead = true;
    }
}
