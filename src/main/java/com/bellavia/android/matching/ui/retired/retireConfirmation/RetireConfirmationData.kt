/*
 * Holds the withdrawal reason ID and free-text opinion, plus an API error and an optional inquiry
 * ID, for the withdrawal confirmation screen. The fragment builds it from the reason and option
 * screens' data. It then turns the same two fields into request parameters for two providers and
 * into display text. As a result, both requests carry an identical reason and opinion. With
 * defaults, it holds empty strings, a default ApiError and no inquiry ID.
 */
package com.bellavia.android.matching.ui.retired.retireConfirmation

import android.content.Context
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.providerif.accountReception.SecessionProvider
import com.bellavia.spmodel.providerif.retired.RetiredProvider
import com.omiai_jp.R

/**
 * 退会注意事項の画面に必要とするデータを記載するデータクラス
 */
data class RetireConfirmationData(
    val retireReason: String = "",
    val retireOpinion: String = "",
    val apiError: ApiError = ApiError(),
    val inquiryId: Long? = null
) : Data {
    /**
     * 登録済みメール数過多枠を表示するかを判断する
     */
    fun isDisplayManyNotificationsContainer(): Boolean {
        // "5" is the same ID that getRetireReasonToString maps to the many-emails text, so the
        // notification-settings box appears only for that reason. An empty or any other ID hides
        // it.
        return "5" ==  retireReason
    }

    /**
     * [RetiredProvider.RequestParam]に詰め替える
     */
    fun convertRetiredRequestParam(): RetiredProvider.RequestParam {
        // Passed positionally, reason first and opinion second, exactly as in
        // convertSecessionRequestParam.
        return RetiredProvider.RequestParam(
            retireReason,
            retireOpinion
        )
    }

    /**
     * [SecessionProvider.RequestParam]に詰め替える
     */
    fun convertSecessionRequestParam(): SecessionProvider.RequestParam {
        return SecessionProvider.RequestParam(
            retireReason,
            retireOpinion
        )
    }

    /**
     * 退会理由IDに対応する文言を返す
     */
    fun getRetireReasonToString(context: Context): String {
        // Any ID not listed, including the empty default, falls back to the "other" reason text.
        // For example, retireReason "2" or "12" both show retire_reason_other.
        return when (retireReason) {
            "3" -> context.getString(R.string.retire_reason_use_other_services)
            "4" -> context.getString(R.string.retire_reason_hard_understand_how_to_use)
            "5" -> context.getString(R.string.retire_reason_many_emails)
            "6" -> context.getString(R.string.retire_reason_have_lover_omiai)
            "7" -> context.getString(R.string.retire_reason_have_lover_other)
            "8" -> context.getString(R.string.retire_reason_no_type_of_person)
            "9" -> context.getString(R.string.retire_reason_does_not_match_type_people)
            "10" -> context.getString(R.string.retire_reason_cant_meet)
            "11" -> context.getString(R.string.retire_reason_privacy_concerns)
            else -> context.getString(R.string.retire_reason_other)
        }
    }
}
