/*
 * Callback that receives the present item once it has been opened.
 */
package com.bellavia.android.matching.listener

import com.bellavia.android.matching.itemview.present.PresentItemView

/**
 * プレゼント開封イベント
 */
interface OnOpenedPresentListener {
    fun onOpened(presentItemView: PresentItemView)
}
