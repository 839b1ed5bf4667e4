/*
 * Actions the retire-complete screen sends through onAction.
 */
package com.bellavia.android.matching.ui.retired.retireComplete

import com.bellavia.android.matching.ui.base1_2.Action

enum class RetireCompleteAction : Action {
    Initial,
    Logout,
    OnTappedClose
}
