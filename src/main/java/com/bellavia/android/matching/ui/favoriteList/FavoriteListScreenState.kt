/*
 * Enumerates what the favorites list fragment should render, from the list or empty views, dialogs
 * and snack bars to progress display and data refreshes.
 */
package com.bellavia.android.matching.ui.favoriteList

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

enum class FavoriteListScreenState : FragmentScreenState {
    None,
    DISPLAY_LIST_INITIAL,
    DISPLAY_EMPTY_INITIAL,
    DISPLAY_LIST_UPDATE,
    DISPLAY_APPEAL_DIALOG,
    DISPLAY_INTEREST_THEME_DIALOG,
    DISPLAY_APPEAL_MESSAGE,
    DISPLAY_ABOUT_APPEAL,
    DISPLAY_PROFILE_DETAIL,
    DISPLAY_EMPTY_UNDO,
    DISPLAY_ERROR_DIALOG,
    DISPLAY_INTEREST_SNACK_BAR,
    DISPLAY_APPEAL_SNACK_BAR,
    DISPLAY_MATCHING_DIALOG,
    DISPLAY_MAIL_DETAIL,
    PROGRESS_DIALOG_SHOW,
    PROGRESS_DIALOG_DISMISS,
    UPDATE_FAVORITE_LIST_DATA;
    /**
     * The getter reads the enum's class, so every constant returns the same id.
     */
    override val id: String
        get() = FavoriteListScreenState::class.java.simpleName
}
