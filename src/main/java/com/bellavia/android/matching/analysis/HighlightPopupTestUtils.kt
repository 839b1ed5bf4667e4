package com.bellavia.android.matching.analysis

object HighlightPopupTestUtils {

    // A remote value below 1 never shows the dialog
    @JvmStatic
    fun shouldShowAppealDialog(maxCount: Int): Boolean {
        return FirebaseRemoteConfigUtils.getLong(FirebaseRemoteConfigUtils.Parameter.HIGHLIGHT_POPUP).toInt()
            .let {
                // Values above maxCount also give false, e.g. remote 3 with maxCount 2.
                it in 1..maxCount
            }
    }
}
