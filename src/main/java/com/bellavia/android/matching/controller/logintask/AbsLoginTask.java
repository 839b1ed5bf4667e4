package com.bellavia.android.matching.controller.logintask;

import android.app.Activity;

import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.controller.LoginTaskController;

/**
 * ログイン時に順に実行するタスクの基底クラス。
 * 終わったタスクは callback.onComplete(getTaskId()) で LoginTaskController に知らせる。
 * ダイアログを出すタスクは、ダイアログの requestCode にタスクIDを渡し、閉じたときに Activity 側で完了させる。
 */
public abstract class AbsLoginTask {

    protected final LoginTaskController.TaskCallback callback;

    public AbsLoginTask(LoginTaskController.TaskCallback callback) {
        this.callback = callback;
    }

    public abstract void execute(Activity activity, DialogFragmentController fragmentController);

    /**
     * Unique among the tasks of one controller; it doubles as the dialog request code.
     */
    public abstract int getTaskId();
}
