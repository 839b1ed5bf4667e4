package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 初回プロフィール登録Provider
 * Collects the values chosen per profile item and sends them together. A single value is sent as
 * "key", several as "key[0]", "key[1]"...
 */
public class FirstProfileRegistrationProvider {
    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();

    private final Map<String, List<String>> values = new LinkedHashMap<>();

    public void setParam(String key, String value) {
        List<String> list = new ArrayList<>();
        list.add(value);
        values.put(key, list);
    }

    /**
     * The list is copied, so later changes to it do not reach this provider.
     */
    public void setParam(String key, List<String> valueList) {
        values.put(key, new ArrayList<>(valueList));
    }

    public void removeParam(String key) {
        values.remove(key);
    }

    /**
     * A copy of the values set for the key; empty when none is set.
     */
    public List<String> getSetValues(String key) {
        List<String> list = values.get(key);
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    public void register(final ResponseListener listener) {
        HashMap<String, String> params = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : values.entrySet()) {
            List<String> list = entry.getValue();
            if (list.size() == 1) {
                params.put(entry.getKey(), list.get(0));
            } else {
                for (int i = 0; i < list.size(); i++) {
                    params.put(entry.getKey() + "[" + i + "]", list.get(i));
                }
            }
        }

        httpClientIf.requestPost("setting/first_profile", params, new OkHttpClientInterface.ResponseListener<String>() {
            @Override
            public void onResponse(ApiResponse<String> response) {
                if (listener != null)
                    listener.onResponse(FirstProfileRegistrationProvider.this);
            }

            @Override
            public void onErrorResponse(ApiError e) {
                if (listener != null)
                    listener.onErrorResponse(e);
            }
        });
    }

    public interface ResponseListener {
        void onResponse(FirstProfileRegistrationProvider manager);
        void onErrorResponse(ApiError error);
    }
}
