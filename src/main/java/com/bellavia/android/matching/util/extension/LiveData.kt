/*
 * Wraps a LiveData in a MediatorLiveData that forwards the first value and then only values
 * unequal, by equals, to the last forwarded one. For example, the source values 1, 1, 2, 1 come
 * out as 1, 2, 1.
 */
package com.bellavia.android.matching.util.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/*****　LiveData拡張メソッド　*****/

/**
 * 連続する重複した値を一つにまとめる
 */
fun <T> LiveData<T>.distinctUntilChanged(): LiveData<T> {
    val mediator = MediatorLiveData<T>()

    // 以前に値受け取ったかの判定と、以前の値を保持
    mediator.addSource(this, object : Observer<T> {
        private var previousValue: T? = null
        private var isInitialized = false

        override fun onChanged(value: T) {
            // A separate flag is kept because previousValue starts as null, so a first null value
            // would otherwise be dropped as unchanged.
            val wasInitialized = isInitialized
            if (!wasInitialized) {
                // 初回だけ処理
                isInitialized = true
            }

            // 初回、または値に変更があった場合のみ通す
            if (!wasInitialized || value != previousValue) {
                previousValue = value
                // onChanged runs on the main thread, so each changed value is set directly.
                mediator.value = value
            }
        }
    })

    return mediator
}
