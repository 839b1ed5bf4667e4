/*
 * Defers dialog show and dismiss requests until the lifecycle owner is at least STARTED, so
 * fragment transactions are not run while the owner is stopped. The observer keeps currentState
 * current and replays pendingQueue in arrival order once the state becomes active. On ON_DESTROY
 * it unregisters itself and drops anything still queued. Both paths go through showIfNeed and
 * dismissIfNeed, which do nothing when the tag is already present or already absent.
 */
package com.bellavia.android.matching.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class DialogController(
    owner: LifecycleOwner,
    private val manager: FragmentManager
) {

    /**
     * A cached copy of the owner's lifecycle state, which isActive reads. It is written in init
     * and on every lifecycle event.
     */
    private var currentState: Lifecycle.State
    /**
     * Requests made while inactive, kept in call order so that a Show followed by a Dismiss
     * replays in that same order.
     */
    private val pendingQueue: MutableList<PendingOperation> = ArrayList()
    private val observer: LifecycleEventObserver = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            // Refreshed before the isActive check so that, for example, the ON_START event already
            // sees STARTED and flushes the queue.
            currentState = owner.lifecycle.currentState
            if (isActive) {
                dequeue()
            }
            when (event) {
                Lifecycle.Event.ON_DESTROY -> {
                    // lifecycleOwnerがdestroyになったらObserverは解放
                    owner.lifecycle.removeObserver(this)
                    // 念のため残っているPendingQueueをクリア
                    clear()
                }
                else -> {}
            }
        }
    }

    init {
        // Set before registering so that isActive has a value even before the first event arrives.
        currentState = owner.lifecycle.currentState
        owner.lifecycle.addObserver(observer)
    }

    @Synchronized
    fun show(tag: String, dialog: DialogFragment) {
        if (isActive) { showIfNeed(manager, tag, dialog) }
        else { enqueue(PendingOperation.Show(tag, dialog)) }
    }

    /**
     * Example while stopped: show("a") then dismiss("a"), with no "a" in the manager, removes the
     * queued Show and returns with nothing queued. If "a" is already in the manager, the Dismiss
     * is still run or queued.
     */
    fun dismiss(tag: String) {
        // show待ちに同じtagのShowがある場合は待ち行列から削除して
        // 同じtagのDialogが表示されていなければ何もしない
        val targets = pendingQueue.filterIsInstance<PendingOperation.Show>().filter { it.tag == tag }
        targets.forEach { pendingQueue.remove(it) }
        if (targets.isNotEmpty() && manager.findFragmentByTag(tag) == null) return

        if (isActive) { dismissIfNeed(manager, tag) }
        else { enqueue(PendingOperation.Dismiss(tag)) }
    }

    private fun enqueue(operation: PendingOperation) {
        pendingQueue.add(operation)
    }

    /**
     * Replays every queued request against the manager in insertion order, then empties the queue
     * so nothing runs twice.
     */
    private fun dequeue() {
        pendingQueue.forEach {
            when (it) {
                is PendingOperation.Show -> {
                    showIfNeed(manager, it.tag, it.dialog)
                }
                is PendingOperation.Dismiss -> {
                    dismissIfNeed(manager, it.tag)
                }
            }
        }
        clear()
    }

    private fun clear() {
        pendingQueue.clear()
    }

    private fun showIfNeed(manager: FragmentManager, tag: String, dialog: DialogFragment) {
        // 既に同じ tag の Dialog が表示されている場合は何もしない
        val shown = manager.findFragmentByTag(tag) as DialogFragment?
        if (shown != null) {
            return
        }
        // show を呼んだ段階で add されるので findFragmentByTag で取得可能
        dialog.showNow(manager, tag)
    }

    /**
     * Unknown tags, and fragments that are not a DialogFragment, are ignored.
     */
    private fun dismissIfNeed(manager: FragmentManager, tag: String) {
        val fragment = manager.findFragmentByTag(tag)
        if (fragment is DialogFragment) {
            fragment.dismiss()
        }
    }

    /**
     * True only in STARTED or RESUMED.
     */
    private val isActive: Boolean
        get() = currentState.isAtLeast(Lifecycle.State.STARTED)

    /**
     * The two kinds of request that can wait in pendingQueue.
     */
    private sealed class PendingOperation {
        data class Show(val tag: String, val dialog: DialogFragment) : PendingOperation()
        data class Dismiss(val tag: String) : PendingOperation()
    }
}
