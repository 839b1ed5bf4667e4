/*
 * Requests one page of search results from an API named by the subclass and turns the JSON reply
 * into MemberInfo objects. Each call posts page and limit, encrypted when encryptFlag is set. It
 * then stores the reply's total "number" for getNumber and passes the parsed list to the listener.
 * A subclass that also implements FootPrintListener receives the raw reply object before the
 * listener does. Errors are reported together with the requested page, which the caller can use to
 * retry it.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.entity.MemberInfo;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;
import com.bellavia.spmodel.util.JsonUtils;
import com.bellavia.spmodel.util.ModelLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsHitListProvider {

    private static final String TAG = AbsHitListProvider.class.getSimpleName();
    private OkHttpClientInterface httpClientIf;

    private final String API_NAME;
    /**
     * Read each time requestList runs, so a change affects only later requests.
     */
    private boolean encryptFlag = false;
    private int number;

    protected AbsHitListProvider(String apiName) {
        this.API_NAME = apiName;
        httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
    }

    public void requestList(final int page, final int limit, final ResponseListener listener) {

        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(limit));

        httpClientIf.requestPostWithOptionalEnc(encryptFlag, API_NAME, map, new OkHttpClientInterface.ResponseListener<String>() {
            @Override
            public void onResponse(final ApiResponse<String> response) {
                // Entries parsed before a JSONException stay in the list, so a malformed reply can
                // give a partial or empty list that is still delivered through onResponse. If the
                // body itself is not JSON, obj stays null.
                final ArrayList<MemberInfo> list = new ArrayList<>();
                JSONObject obj = null;
                try {
                    obj = new JSONObject(response.getValue());
                    number = JsonUtils.getInt(obj, "number");
                    JSONArray array = JsonUtils.getJsonArray(obj, "results");
                    for (int i = 0; i < array.length(); i++) {
                        list.add(MemberInfo.newInstance(array.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    ModelLog.e(TAG, "JSONException", e);
                }
                // Runs even after a parse failure, so onFootPrintResponse must accept a null
                // object.
                if (AbsHitListProvider.this instanceof FootPrintListener) {
                    ((FootPrintListener) AbsHitListProvider.this).onFootPrintResponse(obj);
                }
                if (listener != null) {
                    listener.onResponse(AbsHitListProvider.this, list);
                }
            }

            @Override
            public void onErrorResponse(ApiError e) {
                if (listener != null) {
                    listener.onErrorResponse(e, page);
                }
            }
        });
    }

    public int getNumber() {
        return number;
    }

    public void setEncryptFlag(boolean encryptFlag) {
        this.encryptFlag = encryptFlag;
    }

    public String getApiName() {
        return API_NAME;
    }

    public interface ResponseListener {
        void onResponse(AbsHitListProvider provider, ArrayList<MemberInfo> list);

        void onErrorResponse(ApiError e, int page);
    }

    public interface FootPrintListener {
        void onFootPrintResponse(JSONObject obj);

        String getFootPrintReferer();
    }

}
