/*
 * Sealed set of two singleton states describing a view's loading phase.
 */
package com.bellavia.android.matching.widget.common

sealed class ViewLoadState {
    object Loading : ViewLoadState()
    object LoadStaging : ViewLoadState()
}
