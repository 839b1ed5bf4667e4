package com.bellavia.spmodel.providerif.present

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.function.Either

// プレゼント詳細へのアクセス
interface PresentDetailProvider {
    // 要求されたパラメーター
    data class RequestParam(
            // プレゼントオブジェクト識別子
            val presentIssueId: Long
    )

    // プレゼントタイトルを開く
    fun open(param: RequestParam, callback: (Either<ApiError, Unit>) -> Unit)

    // プレゼントを受け取る
    fun accept(param: RequestParam, callback: (Either<ApiError, Unit>) -> Unit)
}
