/*
 * Forwards each lifecycle event of an owner to one of six callbacks given at construction, so
 * video chat code can react to create through destroy without subclassing a component. The
 * observer must be registered with a Lifecycle for the annotated methods to be called.
 */
package com.bellavia.android.matching.thirdParty.videoChat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class VideoChatLifecycleObserver(
    private val create: () -> Unit,
    private val start: () -> Unit,
    private val resume: () -> Unit,
    private val pause: () -> Unit,
    private val stop: () -> Unit,
    private val destroy: () -> Unit
) : LifecycleObserver {

    /**
     * Each handler only invokes its callback; no state is kept between events.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        create()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        start()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        resume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        stop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        destroy()
    }
}
