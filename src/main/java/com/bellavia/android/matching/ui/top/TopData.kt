package com.bellavia.android.matching.ui.top

import com.bellavia.android.matching.ui.base1_1.Data
import com.bellavia.spmodel.entity.ApiError

/**
 * TOP画面用の Data クラス
 *
 * @param apiError APIのエラー情報がある場合、その内容を保持する
 */
data class TopData(
    val apiError: ApiError? = null
) : Data
