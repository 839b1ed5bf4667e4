/*
 * Holds DialogFragment show and dismiss requests while the host is paused and replays them on
 * resume, because those calls cannot run while the Activity is paused. The owner must forward
 * onResume and onPause; isResumed starts false, so requests made before the first onResume are
 * queued. On resume, every queued show runs in order, and then every queued dismiss looks its tag
 * up in the FragmentManager. show ignores a tag that is already in the manager or already queued.
 * Dismissing a tag that is still waiting to be shown cancels that show and does not dismiss
 * anything.
 */
package com.bellavia.android.matching.controller;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * ダイアログをpopupする順番を別スレッドからのcallをハンドリングするためのController
 * DialogFragmentのshow()とdismiss()は, Activityがpause状態のときに実行できないので, Activityのlifecycleがpauseの場合その順番queueして,
 * Activityがresumeの時, 順番にshow, dismissして行く。
 * TODO: Controller群はSingletonにして, LifeSpanはGlobaleにしたほうがいい。
 */
@Deprecated
public class DialogFragmentController {

    private class DialogInfo {
        DialogFragment fragment;
        String tag;
    }

    private FragmentManager manager;

    private boolean isResumed = false;

    /**
     * Pending shows, kept in request order until the next onResume.
     */
    private ArrayList<DialogInfo> showDialogQueue = new ArrayList<>();

    /**
     * Tags to dismiss on the next onResume; a tag with no DialogFragment by then is skipped.
     */
    private ArrayList<String> dismissQueue = new ArrayList<>();

    public DialogFragmentController(FragmentManager manager) {
        this.manager = manager;
    }

    /**
     * Activityのlifecycleのリンク
     */
    public void onResume() {
        isResumed = true;

        // queueに登録されたshow, dismissを実施する
        Iterator<DialogInfo> showDialogIterator = showDialogQueue.iterator();
        while (showDialogIterator.hasNext()) {
            DialogInfo next = showDialogIterator.next();
            next.fragment.show(manager, next.tag);
        }
        showDialogQueue.clear();

        Iterator<String> dismissIterator = dismissQueue.iterator();
        while (dismissIterator.hasNext()) {
            String tag = dismissIterator.next();

            Fragment fragment = manager.findFragmentByTag(tag);
            if (fragment instanceof DialogFragment) { // クラスキャストのNPE回避
                ((DialogFragment) fragment).dismiss();
            }
        }
        dismissQueue.clear();
    }

    /**
     * Activityのlifecycleのリンク
     */
    public void onPause() {
        isResumed = false;
    }

    /**
     * ダイアログをpopupする
     * kotlinだとUIスレッドを保証しなければならない
     *
     * @param fragment popupさせるダイアログ
     * @param tag tag
     */
    public synchronized void show(DialogFragment fragment, String tag) {
        // すでにshowDialogで表示されているが, dismiss未呼び出しの場合show()しない
        // この場合, activityがpause状態のときの場合も考慮する必要がある
        Fragment targetFragment = manager.findFragmentByTag(tag);
        // Fragments already added to the manager, or already queued, under this tag block a second show.
        if (targetFragment != null) {
            return;
        }
        // Without this check, two requests for the same tag made while paused would both be shown
        // on resume.
        for (DialogInfo queued : showDialogQueue) {
            if (queued.tag != null && queued.tag.equals(tag)) {
                return;
            }
        }

        if (isResumed) {
            // showはActivityの状態がpause時に呼び出すとcrashするための対応
            // resumeの時のみshowする
            fragment.show(manager, tag);
        } else {
            DialogInfo dialogInfo = new DialogInfo();
            dialogInfo.fragment = fragment;
            dialogInfo.tag = tag;
            showDialogQueue.add(dialogInfo);
        }
    }

    /**
     * ダイアログをdismiss
     *
     * @param tag tag
     */
    public void dismiss(String tag) {

        DialogInfo dialogInfo = null;

        Iterator<DialogInfo> iterator = showDialogQueue.iterator();
        while (iterator.hasNext()) {
            DialogInfo next = iterator.next();
            // Only the first queued entry with this tag is removed; show's duplicate check keeps a
            // second entry for the tag out of the queue.
            if (next.tag.equals(tag)) {
                dialogInfo = next;
                break;
            }
        }

        if (dialogInfo != null) {
            // showDialogQueueに登録済み(未表示)の場合は, dismissを実施せず, queueからshowのentryを削除する
            showDialogQueue.remove(dialogInfo);
            return;
        }

        if (isResumed) {
            Fragment fragment = manager.findFragmentByTag(tag);
            if (fragment instanceof DialogFragment) { // クラスキャストのNPE回避
                ((DialogFragment) fragment).dismiss();
            }
        } else {
            // The tag is resolved only on resume, so whatever DialogFragment holds the tag at that
            // moment is the one dismissed.
            dismissQueue.add(tag);
        }
    }

    /**
     * 破棄処理
     */
    public void onDestroy() {
        // 無駄な参照を避けるためQueueをクリアする
        dismissQueue.clear();
        showDialogQueue.clear();
    }

    /**
     * Exposes the manager used for both the tag lookups and the show calls.
     */
    public FragmentManager getFragmentManager() {
        return manager;
    }
}
