/*
 * Single callback that decides, from a possibly null URL, whether loading is overridden.
 */
package com.bellavia.android.matching.listener

/**
 * WebViewのurl判定処理
 */
interface ShouldOverrideUrlLoadingListener {
    fun shouldOverrideUrlLoading(url: String?): Boolean
}
