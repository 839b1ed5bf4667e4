/*
 * Shows the sign-up login bonus as a dialog through the DialogFragmentController, fetching the
 * bonus first if the provider has none cached. The fetch, the account refresh and the error log
 * follow the same steps as the normal bonus task. For a sign-up bonus with parts, the task removes
 * task 8000 from the callback and hands its own id to the dialog; it does not report completion in
 * that case. Every other result reports completion at once.
 */
package com.bellavia.android.matching.controller.logintask;

import android.app.Activity;

import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.controller.LoginTaskController;
import com.bellavia.android.matching.dialog.LoginBonusSignupDialogFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.util.log.ClientOperationUtils;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.provider.LoginBonusProvider;
import com.bellavia.spmodel.provider.LoginManager;
import com.omiai_jp.R;

import entity.incentive.login_bonus.LoginBonusType;

public class SignUpLoginBonusTask extends AbsLoginTask {

    private LoginBonusProvider provider;

    public SignUpLoginBonusTask(LoginBonusProvider provider, LoginTaskController.TaskCallback callback) {
        super(callback);
        this.provider = provider;
    }

    @Override
    public void execute(Activity activity, DialogFragmentController fragmentController) {
        // Here the guard is on the controller rather than the activity; the activity is used only
        // for the error log.
        if (fragmentController == null) {
            return;
        }
        if (provider == null) {
            return;
        }
        if (provider.getLoginBonus() != null) {
            showBonus(fragmentController);
        } else {
            // The encryption flag is looked up by endpoint path before each request.
            boolean isEncrypted = GlobalState.EncryptSwitch.INSTANCE.isEncrypted("incentive/login_bonus");
            provider.requestLoginBonus(isEncrypted, String.valueOf(LoginManager.getInstance().getAccountEntity().basis.userId), new LoginBonusProvider.ResponseListener() {
                @Override
                public void onResponse(LoginBonusProvider provider) {
                    showBonus(fragmentController);
                    // refresh accountEntity
                    LoginManager.getInstance().refreshAccountEntity(null);
                }

                @Override
                public void onErrorResponse(ApiError error) {
                    ClientOperationUtils.sendAppLogWithParam(activity,
                            R.string.AppLogClassSignUpLoginBonusTask,
                            R.string.AppLogMethodOnErrorResponse,
                            R.string.AppLogParamError,
                            error.getMessage(),
                            R.string.AppLogCommentErrorSignUpLoginBonus);

                    callback.onComplete(getTaskId());
                }

            });
        }
    }

    private void showBonus(DialogFragmentController fragmentController) {
        if (provider.getLoginBonus().loginBonusPartEntities == null || provider.getLoginBonus().loginBonusPartEntities.isEmpty()) {
            callback.onComplete(getTaskId());
            return;
        }

        if (provider.getLoginBonus().loginBonusType == LoginBonusType.SIGN_UP) {
            // Task 8000 is dropped from the callback before this dialog is shown or queued.
            callback.removeTask(8000);
            // No completion is reported on this path; the dialog gets this task's id, and the
            // fixed tag stops a second request from adding a duplicate dialog.
            fragmentController.show(
                    LoginBonusSignupDialogFragment.newInstance(provider.getLoginBonus(), getTaskId()),
                    "tag_dialog_login_bonus");
        } else {
            // A bonus of any other type shows nothing here and completes right away.
            callback.onComplete(getTaskId());
        }
    }

    @Override
    public int getTaskId() {
        return 2324;
    }
}
