package com.bellavia.spmodel.entity;

import com.bellavia.spmodel.util.JsonUtils;
import com.bellavia.spmodel.util.ModelLog;

import java.io.Serializable;

import entity.member.partial.PhotoEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One photo of a member: its path and whether it is the main photo.
 */
public class PhotoInfo implements Serializable {

    private static final String TAG = PhotoInfo.class.getSimpleName();

    private String path;
    private boolean main;

    /**
     * From an entry of "photograph_list". A JSONException is logged and leaves the defaults.
     */
    private PhotoInfo(JSONObject json) {
        try {
            path = JsonUtils.getString(json, "path");
            main = JsonUtils.getBoolean(json, "is_main");
        } catch (JSONException e) {
            ModelLog.e(TAG, "JSONException", e);
        }
    }

    public PhotoInfo(PhotoEntity photoEntity) {
        this.path = photoEntity.path;
        this.main = photoEntity.main;
    }

    public static PhotoInfo newInstance(JSONObject json) {
        return new PhotoInfo(json);
    }

    public String getPath() {
        return path;
    }

    public boolean isMain() {
        return main;
    }
}
