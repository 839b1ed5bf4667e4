/*
 * Switches a view between VISIBLE and GONE, so a hidden view takes no layout space.
 */
package com.bellavia.android.matching.util.extension

import android.view.View

/*****　View拡張メソッド　*****/

/**
 * true で表示、false で非表示（GONE）にする
 */
fun View.isVisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}
