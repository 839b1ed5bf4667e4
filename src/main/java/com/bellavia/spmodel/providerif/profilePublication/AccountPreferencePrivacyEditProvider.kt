package com.bellavia.spmodel.providerif.profilePublication

import com.bellavia.spmodel.entity.ApiError

//  アカウント設定取得個人情報の登録用
interface AccountPreferencePrivacyEditProvider {

    // 成功を返す通知イベント
    interface ResponseListener {
        // 成功した時の結果を返す
        fun onResponse(result: Unit)

        // 通信エラーを返す
        fun onErrorResponse(error: ApiError)
    }

    // 登録用データのリクエスト
    //
    // サーバーへ、登録用データをリクエストします
    fun request(flag: Boolean, param: RequestParam, listener: ResponseListener)

    // 個人情報
    data class RequestParam(
            //　おすすめに登録する
            val opened: Boolean,
            //　Facebook以外の友達にも公開する
            val openedOtherThanFacebook: Boolean,
            //　人気の画面に登録する
            val openedInPopular: Boolean
    )
}
