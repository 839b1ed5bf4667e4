package com.bellavia.spmodel.entity;

import com.bellavia.spmodel.util.AppDateUtils;
import com.bellavia.spmodel.util.JsonUtils;
import com.bellavia.spmodel.util.ModelLog;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of charge/continue_member: when the paid membership renews next.
 */
public class ContinueMemberInfo {

    private static final String TAG = ContinueMemberInfo.class.getSimpleName();

    private String nextUpdateDatetime;

    /**
     * From {"next_update_datetime": "yyyy-MM-dd HH:mm:ss"}. A JSONException is logged.
     */
    private ContinueMemberInfo(JSONObject json) {
        try {
            nextUpdateDatetime = JsonUtils.getString(json, "next_update_datetime");
        } catch (JSONException e) {
            ModelLog.e(TAG, "JSONException", e);
        }
    }

    public static ContinueMemberInfo newInstance(JSONObject json) {
        return new ContinueMemberInfo(json);
    }

    /**
     * The renewal time as "yyyy/MM/dd HH:mm". Text that does not parse is returned as it came, and
     * null stays null.
     */
    public String getNextUpdateDateTimeByString() {
        Date date = AppDateUtils.convertDateFromString(nextUpdateDatetime);
        if (date == null) {
            return nextUpdateDatetime;
        }
        return AppDateUtils.format(date, "yyyy/MM/dd HH:mm");
    }
}
