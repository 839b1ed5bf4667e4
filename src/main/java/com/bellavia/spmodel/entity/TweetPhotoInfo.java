package com.bellavia.spmodel.entity;

import com.bellavia.spmodel.util.JsonUtils;
import com.bellavia.spmodel.util.ModelLog;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One tweet photo of the own profile, from "infos" of tweet_photo/view.
 */
public class TweetPhotoInfo implements Serializable {

    private static final String TAG = TweetPhotoInfo.class.getSimpleName();

    private long tweetPhotoId;
    private String tweet;
    private String photo;
    private String thumbPhoto;
    private boolean underInspection;

    /**
     * A JSONException is logged and leaves the fields after the failing key at their defaults.
     */
    private TweetPhotoInfo(JSONObject json) {
        try {
            tweetPhotoId = JsonUtils.getLong(json, "tweet_photo_id");
            tweet = JsonUtils.getString(json, "tweet");
            photo = JsonUtils.getString(json, "photo");
            thumbPhoto = JsonUtils.getString(json, "thumb_photo");
            // Only the string "1" marks a photo under review.
            underInspection = "1".equals(JsonUtils.getString(json, "under_inspection_flag"));
        } catch (JSONException e) {
            ModelLog.e(TAG, "JSONException", e);
        }
    }

    public static TweetPhotoInfo newInstance(JSONObject json) {
        return new TweetPhotoInfo(json);
    }

    public long getTweetPhotoId() {
        return tweetPhotoId;
    }

    public String getTweet() {
        return tweet;
    }

    public String getPhoto() {
        return photo;
    }

    public String getThumbPhoto() {
        return thumbPhoto;
    }

    public boolean isUnderInspection() {
        return underInspection;
    }
}
