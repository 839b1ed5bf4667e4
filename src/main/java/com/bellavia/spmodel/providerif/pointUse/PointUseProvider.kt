package com.bellavia.spmodel.providerif.pointUse

import com.bellavia.spmodel.entity.ApiError
import entity.account.TermEntity
import entity.unbundle.sorted_search.StatusEntity

// ポイントの使用へのアクセス
//
// ポイントの使用に関するのアクセスを行います
interface PointUseProvider {

    // 成功を返す通知イベント
    interface ResponseListener {
        // 成功した時の結果を返す
        fun onResponse(result: TermEntity)

        // 通信エラーを返す
        fun onErrorResponse(error: ApiError)
    }

    // ポイントの情報を返す通知イベント
    interface CheckResponseListener {
        // 成功した時の結果を返す
        fun onResponse(result: StatusEntity)

        // 通信エラーを返す
        fun onErrorResponse(error: ApiError)
    }

    // ポイント使用のリクエスト
    //
    // ポイントを使用して商品を購入します
    fun purchase(flag: Boolean, param: RequestParam, listener: ResponseListener)

    // ポイント情報のリクエスト
    fun status(listener: CheckResponseListener)

    // ポイントのリクエストパラメーター
    data class RequestParam(
            // 購入商品ident
            val product: String
    )
}
