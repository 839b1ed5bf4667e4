package com.bellavia.spmodel.providerif.present

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.PageEntity
import com.bellavia.spmodel.function.Either
import entity.present.PresentEntity

// プレゼント一覧へのアクセス
interface PresentListProvider {
    // プレゼントのリスト
    data class PresentListEntity(
            // ページ情報
            val pageEntity: PageEntity,
            // プレゼントのリスト
            val list: List<PresentEntity>
    )

    // 要求された条件
    data class RequestParam(
            // false: 未受け取りタイトル／true: 受け取り済みタイトル
            val isAccepted: Boolean,
            // 要求するサイズ
            val size: Int,
            // 要求するオフセット
            val offset: Int
    )

    // プレゼントリストの取得
    fun request(param: RequestParam, callback: (Either<ApiError, PresentListEntity>) -> Unit)
}
