/*
 * Lists the states the inquiry screen can be put in; every value reports the same id, the enum's
 * simple name.
 */
package com.bellavia.android.matching.ui.inquiry

import com.bellavia.android.matching.ui.base1_2.FragmentScreenState

/**
 * フラグメントの状態
 */
enum class InquiryScreenState : FragmentScreenState {
    NONE,
    DISPLAY_INITIAL,
    SHOW_INQUIRY_FORM,
    SHOW_PROGRESS_DIALOG,
    HIDE_PROGRESS_DIALOG,
    SHOW_ERROR_DIALOG
    ;

    override val id: String
        get() = InquiryScreenState::class.java.simpleName
}
