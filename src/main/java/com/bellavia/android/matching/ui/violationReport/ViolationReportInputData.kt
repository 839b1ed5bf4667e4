/*
 * Holds the input screen's user id, the fetched violation info and the three answers. It derives
 * readiness, validity and the comment counter text from these values.
 */
package com.bellavia.android.matching.ui.violationReport

import android.content.Context
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.violation.ViolationInfo
import com.omiai_jp.R

/**
 * 違反報告データ
 */
data class ViolationReportInputData(
    // 初期処理
    val userId: String = "",
    var violationInfo: ViolationInfo? = null,

    // 確認
    val violationContent: String? = null,
    val violationPoint: String? = null,
    val violationComment: String? = null,
    var apiError: ApiError? = null
) : Data {

    // 初期処理が完了したか
    fun isReadyData(): Boolean {
        // Becomes true once the mutable violationInfo has been set.
        return violationInfo != null
    }

    // 入力内容に誤りはないか
    fun isValid(): Boolean {
        // The comment must contain a non-whitespace character, so both null and "  " make this
        // false.
        return violationContent != null
                && violationPoint != null
                && violationComment?.isBlank() == false
    }

    // 文字数カウント表示
    fun getCommentCount(context: Context): String {
        // The format string gets the comment length, or 0 when the comment is null. For example,
        // "abc" gives 3.
        val countText = context.getString(R.string.violation_report_input_reason_count_format)
        violationComment?.let {
            return String.format(countText, it.length)
        }
        return String.format(countText, 0)
    }
}
