/*
 * Loads the conversation with one partner and turns the raw JSON answer into MessageInfo objects
 * plus three permission flags. request sends the partner id; its callback rebuilds the list, then
 * reads the flags, and only after that tells the listener, which reads everything through the
 * getters. Nothing is merged between calls: each answer replaces the list.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.entity.MessageInfo;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;
import com.bellavia.spmodel.util.JsonUtils;
import com.bellavia.spmodel.util.ModelLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * メッセージ閲覧Provider
 * The answer is {"messages": [...], "authority_already_read", "can_already_read_api",
 * "can_publish_facebook"}; messages come oldest first.
 */
public class MessageViewProvider {

    private static final String TAG = MessageViewProvider.class.getSimpleName();

    /**
     * Set in the constructor from the shared settings; a client set there later is not seen by
     * this instance.
     */
    private OkHttpClientInterface httpClientIf;

    /**
     * A new list is made on every response, so messages of an earlier reply never remain.
     */
    private List<MessageInfo> messageInfos = new ArrayList<>();
    private boolean authorityAlreadyRead;
    private boolean canAlreadyReadApi;
    private boolean canPublishFacebook;

    public MessageViewProvider() {
        httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
    }

    public void request(String toUserId, final ResponseListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_user_id", toUserId);

        httpClientIf.requestPost("message/view", params, new OkHttpClientInterface.ResponseListener<String>() {
            @Override
            public void onResponse(ApiResponse<String> response) {
                // A fresh list rather than clear(), so a list returned earlier by getMessageInfos
                // keeps the old messages instead of changing under the caller.
                messageInfos = new ArrayList<>();
                // A JSONException is logged; the messages read before it are kept and the
                // listener still gets onResponse.
                try {
                    JSONObject json = new JSONObject(response.getValue());
                    JSONArray messages = JsonUtils.getJsonArray(json, "messages");
                    for (int i = 0; i < messages.length(); i++) {
                        messageInfos.add(MessageInfo.newInstance(messages.getJSONObject(i)));
                    }
                    // The flags are read after the loop, so when parsing fails first they keep the
                    // values of the previous answer, or false if none came.
                    authorityAlreadyRead = JsonUtils.getBoolean(json, "authority_already_read");
                    canAlreadyReadApi = JsonUtils.getBoolean(json, "can_already_read_api");
                    canPublishFacebook = JsonUtils.getBoolean(json, "can_publish_facebook");
                } catch (JSONException e) {
                    ModelLog.e(TAG, "JSONException", e);
                }
                if (listener != null) {
                    listener.onResponse(MessageViewProvider.this);
                }
            }

            @Override
            public void onErrorResponse(ApiError e) {
                if (listener != null) {
                    listener.onErrorResponse(e);
                }
            }
        });
    }

    /**
     * Returns the provider's own list, not a copy; it is empty before the first answer.
     */
    public List<MessageInfo> getMessageInfos() {
        return messageInfos;
    }

    /**
     * すでに読んだ権利
     */
    public boolean getAuthorityAlreadyRead() {
        return authorityAlreadyRead;
    }

    /**
     * 既読APIを呼べるかどうか
     */
    public boolean canAlreadyReadApi() {
        return canAlreadyReadApi;
    }

    /**
     * FBに投稿できるかどうか
     */
    public boolean isCanPublishFacebook() {
        return canPublishFacebook;
    }

    public interface ResponseListener {
        void onResponse(MessageViewProvider messageViewProvider);

        void onErrorResponse(ApiError e);
    }
}
