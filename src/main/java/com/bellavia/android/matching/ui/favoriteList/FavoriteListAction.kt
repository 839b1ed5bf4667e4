/*
 * Lists the user events the favorite list screen reports to its view model; this activity sends
 * BACK_PRESSED.
 */
package com.bellavia.android.matching.ui.favoriteList

import com.bellavia.android.matching.ui.base1_2.Action

enum class FavoriteListAction : Action {
    INITIALED,
    ON_TAP_ITEM,
    ON_TAP_FAV,
    ON_TAP_APPEAL,
    ON_TAP_APPEAL_MESSAGE,
    ON_TAP_ABOUT_APPEAL,
    ON_TAP_FAV_LONG,
    BACK_PRESSED,
    CHANGE_THEME,
    USE_POINT,
    LOAD_NEXT
}
