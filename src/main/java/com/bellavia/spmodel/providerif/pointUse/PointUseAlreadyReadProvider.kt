package com.bellavia.spmodel.providerif.pointUse

import com.bellavia.spmodel.entity.ApiError

// ポイントの使用（既読）へのアクセス
//
// ポイントを使用して既読の動作をします。
interface PointUseAlreadyReadProvider {

    // 成功を返す通知イベント
    interface ResponseListener {
        // 成功した時の結果を返す
        fun onResponse(result: String)

        // 通信エラーを返す
        fun onErrorResponse(error: ApiError)
    }

    // 既読のリクエスト
    //
    // ポイントを使用して既読の行動を行います
    fun purchase(flag: Boolean, param: RequestParam, listener: ResponseListener)

    // 既読のリクエストパラメーター
    data class RequestParam(
            // 男性ユーザーID
            val maleUserId: String,
            // 女性ユーザーID
            val femaleUserId: String
    )
}
