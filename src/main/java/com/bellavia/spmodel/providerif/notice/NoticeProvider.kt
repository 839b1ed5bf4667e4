/*
 * Declares the notification-settings contract: indexPush fetches the current settings and
 * updatePush sends changes, and each reports through a callback whose Either holds an ApiError or
 * the result.
 */
package com.bellavia.spmodel.providerif.notice

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.notice.IndexPushEntity
import com.bellavia.spmodel.function.Either

interface NoticeProvider {
    /**
     * Every field defaults to null, so a caller can name only the settings it sets.
     */
    data class UpdatePushRequestParameter(
        val alertIntervalCode: String? = null,
        val interestTypePush: Int? = null,
        val interestTypeMail: Int? = null,
        val matchingTypePush: Int? = null,
        val matchingTypeMail: Int? = null,
        val messageTypePush: Int? = null,
        val messageTypeMail: Int? = null,
        val publishTypePush: Int? = null,
        val publishTypeMail: Int? = null,
        val otherTypePush: Int? = null,
        val otherTypeMail: Int? = null,
        val pushRefuseTimeStart: Int? = null,
        val pushRefuseTimeEnd: Int? = null,
    )

    /**
     * NoticeType codes are strings, while CheckType below carries integer codes.
     */
    enum class NoticeType(val value: String) {
        PUSH("1"),
        MAIL("2"),
    }

    enum class CheckType(val value: Int) {
        PUSH_CHECKED(1),
        MAIL_CHECKED(2),
    }

    /**
     * Each interval pairs its request code with a zero-based spinner index, so REAL_TIME is code
     * "1" at position 0.
     */
    enum class AlertIntervalType(val value: String, val spinnerPosition: Int) {
        REAL_TIME("1", 0),
        ONCE_A_DAY("2", 1),
    }

    fun indexPush(callback: (Either<ApiError, IndexPushEntity>) -> Unit)
    fun updatePush(parameter: UpdatePushRequestParameter, callback: (Either<ApiError, Unit>) -> Unit)
}
