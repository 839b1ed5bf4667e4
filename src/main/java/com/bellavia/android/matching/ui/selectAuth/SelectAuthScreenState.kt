/*
 * Lists the select-auth screen states, grouped as initial display, progress, error dialogs,
 * Facebook, LINE and telephone auth, registration and restrictions, and policy, privacy and help
 * pages.
 */
package com.bellavia.android.matching.ui.selectAuth

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

enum class SelectAuthScreenState : FragmentScreenState {
    NONE,
    DISPLAY_INITIAL,

    DISPLAY_PROGRESS,
    DISMISS_PROGRESS,

    DISPLAY_ERROR_DIALOG,
    DISPLAY_UNAVAILABLE_FACEBOOK_LOGIN_DIALOG,

    DISPLAY_FACEBOOK_AUTH_VIEW,
    DISPLAY_START_FACEBOOK_AUTH,
    DISPLAY_FACEBOOK_NOT_EXIST_ACCOUNT_ERROR_DIALOG,
    DISPLAY_FACEBOOK_PERMISSION_ERROR_DIALOG,
    DISPLAY_FACEBOOK_AUTH_ERROR_DIALOG,

    DISPLAY_LINE_AUTH_VIEW,
    DISPLAY_START_LINE_AUTH,
    DISPLAY_LINE_AUTH_ERROR,

    DISPLAY_TELEPHONE_AUTH_VIEW,
    DISPLAY_START_TELEPHONE_AUTH,
    DISPLAY_SEARCH,
    DISPLAY_FAILURE_LOGIN_DIALOG,

    DISPLAY_REGISTRATION,
    DISPLAY_FORCE_RETIRE_DIALOG,
    DISPLAY_GET_RESTRICTION_RETRY_DIALOG,

    DISPLAY_USER_POLICY,
    DISPLAY_PRIVACY,
    DISPLAY_HELP_PAGE;

    /**
     * Every constant returns the same id, the enum's simple class name, so the id names the state
     * type, not the single constant.
     */
    override val id: String
        get() = SelectAuthScreenState::class.java.simpleName
}
