/*
 * Fetches the most recent announcement and, on success, shows it as a dialog through the shared
 * DialogFragmentController under a fixed tag. On an error response it reports the task complete at
 * once; on success it does not report completion.
 */
package com.bellavia.android.matching.controller.logintask;

import android.app.Activity;

import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.controller.LoginTaskController;
import com.bellavia.android.matching.dialog.AnnouncementDialogFragment;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.provider.AnnouncementRecentProvider;

/**
 * お知らせダイアログを表示処理
 */
public class AnnouncementDialogTask extends AbsLoginTask {

    private static final String TAG_DIALOG = AnnouncementDialogFragment.class.getSimpleName();

    public AnnouncementDialogTask(LoginTaskController.TaskCallback callback) {
        super(callback);
    }

    @Override
    public void execute(Activity activity, DialogFragmentController fragmentController) {
        if (activity == null) {
            return;
        }

        AnnouncementRecentProvider provider = new AnnouncementRecentProvider();
        provider.request(new AnnouncementRecentProvider.ResponseListener() {
            @Override
            public void onResponse(AnnouncementRecentProvider provider) {
                AnnouncementDialogFragment fragment = AnnouncementDialogFragment.newInstance(provider.getAnnouncementEntity());
                // Passes this task's id as the request code, with no target fragment attached.
                fragment.setTargetFragment(null, getTaskId());
                // If a dialog with this tag is already added or queued, the controller drops this
                // request.
                fragmentController.show(fragment, TAG_DIALOG);
            }

            @Override
            public void onErrorResponse(ApiError error) {
                // On failure no dialog is shown, and completion is reported with this task's id.
                callback.onComplete(getTaskId());
            }
        });
    }

    @Override
    public int getTaskId() {
        return 2330;
    }
}
