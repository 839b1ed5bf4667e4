/*
 * Offers two ways to observe LiveData: as an extension on the owner, or with the owner passed
 * first. Both forward each value to body only while the owner is at least started.
 */
package com.bellavia.android.matching.util.extension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/*****　LiveData監視の拡張メソッド　*****/

/**
 * LifecycleOwner の生存中、LiveData の値を body に渡す
 */
fun <T> LifecycleOwner.observe(liveData: LiveData<T>, body: (T) -> Unit) {
    liveData.observe(this, Observer { value -> body(value) })
}

/**
 * owner の生存中、LiveData の値を body に渡す
 */
@JvmName("observeWithOwner")
fun <T> observe(owner: LifecycleOwner, liveData: LiveData<T>, body: (T) -> Unit) {
    liveData.observe(owner, Observer { value -> body(value) })
}
