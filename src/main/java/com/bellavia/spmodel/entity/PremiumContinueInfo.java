package com.bellavia.spmodel.entity;

import com.bellavia.spmodel.util.JsonUtils;
import com.bellavia.spmodel.util.ModelLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of premium/continue_input: the date the premium plan renews next, as text to show.
 */
public class PremiumContinueInfo {

    private static final String TAG = PremiumContinueInfo.class.getSimpleName();

    private String nextUpdateDate;

    /**
     * From {"next_update_date"}. A JSONException is logged and leaves the date null.
     */
    private PremiumContinueInfo(JSONObject json) {
        try {
            nextUpdateDate = JsonUtils.getString(json, "next_update_date");
        } catch (JSONException e) {
            ModelLog.e(TAG, "JSONException", e);
        }
    }

    public static PremiumContinueInfo newInstance(JSONObject json) {
        return new PremiumContinueInfo(json);
    }

    public String getNextUpdateDate() {
        return nextUpdateDate;
    }
}
