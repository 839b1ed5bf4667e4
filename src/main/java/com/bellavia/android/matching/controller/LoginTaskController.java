/*
 * Runs the post-login tasks one at a time from an ordered list, and only the head of the list may
 * be running. updateTasks rebuilds the list from the badge flags, and execute starts the head.
 * Through the shared callback a task either reports completion, which removes it and starts the
 * next, or asks to be removed without advancing. runningTaskId stops the same head from being
 * started twice until clearTask releases it.
 */
package com.bellavia.android.matching.controller;

import android.app.Activity;
import android.os.Build;

import com.bellavia.android.matching.controller.logintask.AbsLoginTask;
import com.bellavia.android.matching.controller.logintask.AnnouncementDialogTask;
import com.bellavia.android.matching.controller.logintask.ChanceTimeTask;
import com.bellavia.android.matching.controller.logintask.GrantPostNotificationTask;
import com.bellavia.android.matching.controller.logintask.NormalLoginBonusTask;
import com.bellavia.android.matching.controller.logintask.SignUpLoginBonusTask;
import com.bellavia.spmodel.provider.LoginBonusProvider;

import java.util.ArrayList;
import java.util.List;

import entity.notification.RecentEntity;

/**
 * ログイン時のタスク(ログインボーナス、お知らせ、チャンスタイム、通知の許可)を1つずつ順に実行する。
 * タスクが終わると clearTask で外し、execute で次のタスクを実行する。
 */
public class LoginTaskController {

    public interface TaskCallback {
        void onComplete(int taskId);

        void removeTask(int taskId);
    }

    private final Activity activity;
    private final DialogFragmentController fragmentController;
    /**
     * The head is the next or running task, and insertion order in updateTasks is execution order.
     */
    private final List<AbsLoginTask> tasks = new ArrayList<>();
    /**
     * The id of the task that has started and not yet finished, or null.
     */
    private Integer runningTaskId = null;

    private final TaskCallback callback = new TaskCallback() {
        @Override
        public void onComplete(int taskId) {
            clearTask(taskId);
            execute();
        }

        @Override
        public void removeTask(int taskId) {
            clearTask(taskId);
        }
    };

    public LoginTaskController(Activity activity, DialogFragmentController fragmentController) {
        this.activity = activity;
        this.fragmentController = fragmentController;
    }

    /**
     * バッジ情報から実行するタスクを決め直す。
     * ログインボーナスは新規登録用を先に実行する(同じ provider で取得したボーナスを通常用も使う)。
     */
    public void updateTasks(RecentEntity badgeInfo) {
        tasks.clear();
        // Dropping the running id lets execute start the new head even if it has the same id as
        // the task that was running before the rebuild.
        runningTaskId = null;
        if (Boolean.TRUE.equals(badgeInfo.hasLoginBonus)) {
            LoginBonusProvider provider = new LoginBonusProvider();
            tasks.add(new SignUpLoginBonusTask(provider, callback));
            tasks.add(new NormalLoginBonusTask(provider, callback));
        }
        if (Boolean.TRUE.equals(badgeInfo.hasAnnouncement)) {
            tasks.add(new AnnouncementDialogTask(callback));
        }
        if (Boolean.TRUE.equals(badgeInfo.hasChanceTimeDialog)) {
            tasks.add(new ChanceTimeTask(callback));
        }
        // 通知の許可は Android 13 以上で確認する
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // This task is added on API 33 or later whatever badgeInfo says. Example: with bonus
            // and chance time flagged on API 33, the order is SignUp, Normal, ChanceTime,
            // GrantPostNotification.
            tasks.add(new GrantPostNotificationTask(callback));
        }
    }

    /**
     * 先頭のタスクを実行する。実行中のタスクがあれば何もしない。
     */
    public void execute() {
        if (tasks.isEmpty()) {
            return;
        }
        AbsLoginTask task = tasks.get(0);
        // A second call while the head is still running returns here, so its dialog is not shown
        // twice. The Integer is unboxed for the comparison.
        if (runningTaskId != null && runningTaskId == task.getTaskId()) {
            return;
        }
        runningTaskId = task.getTaskId();
        task.execute(activity, fragmentController);
        // チャンスタイムの開始ダイアログは閉じても知らせない(requestCode なし)ので、表示したら次へ進む
        if (task instanceof ChanceTimeTask) {
            // This removes the chance-time task and calls execute again, so the next task starts
            // at once inside this same call.
            callback.onComplete(task.getTaskId());
        }
    }

    /**
     * Reports whether a task with this id, which is also its dialog request code, is still in the
     * list.
     */
    public boolean hasId(int taskId) {
        for (AbsLoginTask task : tasks) {
            if (task.getTaskId() == taskId) {
                return true;
            }
        }
        return false;
    }

    public void clearTask(int taskId) {
        // Only the first task with this id is removed, which relies on ids being unique within the
        // list.
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).getTaskId() == taskId) {
                tasks.remove(i);
                break;
            }
        }
        // The running id is released only when the cleared task is the running one. Clearing some
        // other pending task leaves the head marked as running.
        if (runningTaskId != null && runningTaskId == taskId) {
            runningTaskId = null;
        }
    }
}
