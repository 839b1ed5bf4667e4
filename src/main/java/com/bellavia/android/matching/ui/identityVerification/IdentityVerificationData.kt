/*
 * Holds the form values and server results the screen shows, plus a start-button flag.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.Data

import java.util.Date

/**
 * 本人確認画面のデータ
 */
data class IdentityVerificationData(
    val lastName: String = "",
    val firstName: String = "",
    val birthday: Date = Date(),
    val birthdayStr: String = "",
    val firedEventNameAndOfBirthEntered: Boolean = false,
    val identityVerificationUrl: String = "",
    val urlIssuanceTime: String = "",
    val failMessage: String = "",
    val inquiryUrl: String = ""
): Data {
    /**
     * Checks birthdayStr rather than birthday, because birthday always has a value, defaulting to
     * the time of construction. With the defaults all three strings are empty, so the flag is
     * false.
     */
    val isStartActivateButtonEnabled: Boolean
        get() =
            lastName.isNotEmpty() &&
            firstName.isNotEmpty() &&
            this.birthdayStr.isNotEmpty()
}
