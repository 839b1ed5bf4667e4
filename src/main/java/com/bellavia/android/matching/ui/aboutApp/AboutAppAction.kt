/*
 * Actions the about screen sends to its view model.
 */
package com.bellavia.android.matching.ui.aboutApp

import com.bellavia.android.matching.ui.base1_2.Action

/**
 * [AboutAppActivity]のAction
 */
enum class AboutAppAction : Action {
    INITIALED,
    BACK_PRESSED
}
