/*
 * Getters over org.json objects that return a default when the key is absent. Except for getLong,
 * they also return the default when the key holds JSON null. Otherwise each one calls the matching
 * JSONObject getter, which still throws JSONException when the value has the wrong type.
 */
package com.bellavia.spmodel.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * キーの取得
     * キーがない場合は、0
     */
    public static int getInt(JSONObject json, String key) throws JSONException {
        if (json.has(key) && !json.isNull(key)) {
            // Number values are truncated to int, so 2.9 yields 2.
            return json.getInt(key);
        } else {
            return 0;
        }
    }

    public static Integer getInteger(JSONObject json, String key) throws JSONException {
        // Unlike getInt, a missing or null key gives null, so callers can tell an absent value
        // from zero.
        return (json.has(key) && !json.isNull(key)) ? json.getInt(key) : null;
    }

    public static long getLong(JSONObject json, String key) throws JSONException {
        // Only presence is checked here. A key that holds JSON null reaches json.getLong, which
        // throws JSONException instead of returning 0.
        if (json.has(key)) {
            return json.getLong(key);
        } else {
            return 0L;
        }
    }

    /**
     * キーの取得
     * キーがない場合は、null
     */
    public static String getString(JSONObject json, String key) throws JSONException {
        return (json.has(key) && !json.isNull(key)) ? json.getString(key) : null;
    }

    /**
     * キーの取得
     * キーがない場合は、false
     */
    public static boolean getBoolean(JSONObject json, String key) throws JSONException {
        return (json.has(key) && !json.isNull(key)) ? json.getBoolean(key) : false;
    }

    /**
     * キーの取得
     * キーがない場合は、空データ
     */
    public static JSONObject getJsonObject(JSONObject json, String key) throws JSONException {
        // Returns a fresh empty object for an absent or null key, so chained lookups can go on
        // without null checks.
        return (json.has(key) && !json.isNull(key)) ? json.getJSONObject(key) : new JSONObject();
    }

    /**
     * キーの取得
     * キーがない場合は、空配列
     */
    public static JSONArray getJsonArray(JSONObject json, String key) throws JSONException {
        // A fresh empty array lets callers loop without a null check. A value that is not an array
        // still throws.
        return (json.has(key) && !json.isNull(key)) ? json.getJSONArray(key) : new JSONArray();
    }
}
