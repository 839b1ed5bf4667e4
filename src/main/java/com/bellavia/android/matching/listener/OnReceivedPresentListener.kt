/*
 * Callback that receives the present item once it has been received.
 */
package com.bellavia.android.matching.listener

import com.bellavia.android.matching.itemview.present.PresentItemView

interface OnReceivedPresentListener {
    fun onReceived(presentItemView: PresentItemView)
}
