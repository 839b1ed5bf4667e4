/*
 * Sends screen-view logs to logging/action. sendScreenViewLog pairs the VIEW action code with the
 * given screen, and sendLog posts the two codes with no response listener, so the caller never
 * learns whether the log reached the server.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import entity.constant.ActionCode;
import entity.constant.ScreenCode;

import java.util.HashMap;
import java.util.Map;

/**
 * 計測ログ送信
 */
public class LoggingActionProvider {
    private OkHttpClientInterface httpClientIf;

    public LoggingActionProvider() {
        this.httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
    }
    /**
     * スクリーンビューログ送信
     *
     * @param screenCode
     *            スクリーンコード
     */
    public void sendScreenViewLog(ScreenCode screenCode) {
        sendLog(ActionCode.VIEW ,screenCode);
    }

    /**
     * ログ送信
     *
     * @param actionCode   アクションコード
     * @param screenCode   スクリーンコード
     */
    private void sendLog(ActionCode actionCode , ScreenCode screenCode) {

        HashMap<String, String> postArray = new HashMap<>();

        postArray.put("action_code", actionCode.getCode());

        // screenCode must not be null, because its code is read directly.
        postArray.put("screen_code", screenCode.getCode());

        httpClientIf.requestPost("logging/action", postArray , null);
    }

}
