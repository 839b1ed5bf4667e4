/*
 * Shows the normal login bonus as a snackbar on the given Activity, fetching the bonus first if
 * the provider has none cached. A fetch uses the encryption switch for the login bonus endpoint
 * and the current account's user id. Success shows the bonus and then refreshes the account
 * entity; failure sends an app log with the error message. Once past the null checks, every path
 * reports completion with this task's id exactly once, whether or not anything was shown.
 */
package com.bellavia.android.matching.controller.logintask;

import android.app.Activity;

import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.controller.LoginTaskController;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.util.log.ClientOperationUtils;
import com.bellavia.android.matching.widget.function.SnackBarNormalBonus;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.provider.LoginBonusProvider;
import com.bellavia.spmodel.provider.LoginManager;
import com.omiai_jp.R;

import entity.incentive.login_bonus.LoginBonusType;

public class NormalLoginBonusTask extends AbsLoginTask {

    private LoginBonusProvider provider;

    public NormalLoginBonusTask(LoginBonusProvider provider, LoginTaskController.TaskCallback callback) {
        super(callback);
        this.provider = provider;
    }

    @Override
    public void execute(Activity activity, DialogFragmentController fragmentController) {
        // A null activity or provider returns without reporting completion.
        if (activity == null) {
            return;
        }
        if (provider == null) {
            return;
        }

        // A bonus already held by the provider is reused without a new request.
        if (provider.getLoginBonus() != null) {
            showBonus(activity);
        } else {
            // 未取得の場合APIを叩く
            // ログインボーナス取得 API
            boolean isEncrypt = GlobalState.EncryptSwitch.INSTANCE.isEncrypted("incentive/login_bonus");
            provider.requestLoginBonus(isEncrypt, String.valueOf(LoginManager.getInstance().getAccountEntity().basis.userId), new LoginBonusProvider.ResponseListener() {
                @Override
                public void onResponse(LoginBonusProvider provider) {
                    // The bonus is shown before the account refresh starts, and the refresh is
                    // given a null listener.
                    showBonus(activity);
                    // refresh accountEntity
                    LoginManager.getInstance().refreshAccountEntity(null);
                }

                @Override
                public void onErrorResponse(ApiError error) {
                    ClientOperationUtils.sendAppLogWithParam(activity,
                            R.string.AppLogClassNormalLoginBonusTask,
                            R.string.AppLogMethodOnErrorResponse,
                            R.string.AppLogParamError,
                            error.getMessage(),
                            R.string.AppLogCommentErrorNormalLoginBonus);

                    callback.onComplete(getTaskId());
                }
            });

        }
    }

    private void showBonus(Activity activity) {
        // A missing or empty part list means there is nothing to show, so the task completes at
        // once.
        if (provider.getLoginBonus().loginBonusPartEntities == null || provider.getLoginBonus().loginBonusPartEntities.isEmpty()) {
            callback.onComplete(getTaskId());
            return;
        }

        // ノーマルログインボーナスであればsnackbarを表示
        if (provider.getLoginBonus().loginBonusType == LoginBonusType.NORMAL) {
            SnackBarNormalBonus.showSnackBar(provider.getLoginBonus(), activity);
        }

        // Bonuses of any other type show nothing here but still complete the task.
        callback.onComplete(getTaskId());
    }

    @Override
    public int getTaskId() {
        return 2326;
    }

}
