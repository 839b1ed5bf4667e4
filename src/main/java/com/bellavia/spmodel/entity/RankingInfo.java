package com.bellavia.spmodel.entity;

import com.bellavia.spmodel.util.JsonUtils;
import com.bellavia.spmodel.util.ModelLog;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A member's place in a ranking: the current place out of the total.
 */
public class RankingInfo implements Serializable {

    private static final String TAG = RankingInfo.class.getSimpleName();

    private int currentRanking;
    private int total;

    /**
     * From {"current", "total"}. A JSONException is logged and leaves the defaults.
     */
    private RankingInfo(JSONObject json) {
        try {
            currentRanking = JsonUtils.getInt(json, "current");
            total = JsonUtils.getInt(json, "total");
        } catch (JSONException e) {
            ModelLog.e(TAG, "JSONException", e);
        }
    }

    public static RankingInfo newInstance(JSONObject json) {
        return new RankingInfo(json);
    }

    public int getCurrentRanking() {
        return currentRanking;
    }

    public int getTotal() {
        return total;
    }
}
