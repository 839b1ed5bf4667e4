package com.bellavia.spmodel.entity;

import com.bellavia.spmodel.util.JsonUtils;
import com.bellavia.spmodel.util.ModelLog;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A city: its code, sent to the server, and its display name.
 */
public class CityInfo implements Serializable {

    private static final String TAG = CityInfo.class.getSimpleName();

    private String code;
    private String dispName;

    private CityInfo(String code, String dispName) {
        this.code = code;
        this.dispName = dispName;
    }

    /**
     * From {"code", "disp_name"}. A JSONException is logged and leaves the fields null.
     */
    public static CityInfo newInstance(JSONObject json) {
        CityInfo info = new CityInfo(null, null);
        try {
            info.code = JsonUtils.getString(json, "code");
            info.dispName = JsonUtils.getString(json, "disp_name");
        } catch (JSONException e) {
            ModelLog.e(TAG, "JSONException", e);
        }
        return info;
    }

    /**
     * The city of the code, named from a code-to-name list.
     */
    public static CityInfo newInstance(String code, Map<String, String> codeNameMap) {
        return new CityInfo(code, codeNameMap == null ? null : codeNameMap.get(code));
    }

    public String getCode() {
        return code;
    }

    public String getDispName() {
        return dispName;
    }
}
