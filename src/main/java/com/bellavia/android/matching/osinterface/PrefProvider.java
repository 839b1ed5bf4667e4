/*
 * Adapts the model layer's preference interface to PrefUtils, holding only the application context
 * so that no activity is kept. The user id, the access token and the auth type pass straight
 * through; the auth type is stored as the last auth type. The point-use check asks PrefUtils
 * whether the UsePoint confirmation is still required.
 */
package com.bellavia.android.matching.osinterface;

import android.content.Context;

import com.bellavia.android.matching.util.PrefUtils;
import com.bellavia.spmodel.osinterface.PrefInterface;

import entity.constant.AuthType;

/**
 * モデル層からの設定値の保存・参照を PrefUtils へ渡す
 */
public class PrefProvider implements PrefInterface {

    private final Context context;

    public PrefProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void putUserId(Long userId) {
        PrefUtils.putUserId(context, userId);
    }

    @Override
    public void putOmiaiAccessToken(String token) {
        PrefUtils.putOmiaiAccessToken(context, token);
    }

    @Override
    public void putAuthType(AuthType authType) {
        PrefUtils.putLastAuthType(context, authType);
    }

    /**
     * ポイント利用の確認ダイアログが必要か
     */
    @Override
    public boolean requireUsePointConfirmation() {
        return PrefUtils.requireConfirmation(context, PrefUtils.ConfirmationType.UsePoint);
    }
}
