package com.bellavia.spmodel.providerif.profilePublication

import com.bellavia.spmodel.entity.ApiError
import entity.account.preference.PrivacyEntity

// アカウント設定取得個人情報へのアクセス
//
// アカウント設定取得個人情報に関するのアクセスを行います
interface AccountPreferencePrivacyProvider {

    // 成功を返す通知イベント
    interface ResponseListener {
        // 成功した時の結果を返す
        fun onResponse(result: PrivacyEntity)

        // 通信エラーを返す
        fun onErrorResponse(error: ApiError)
    }

    // アカウント設定取得個人情報のリクエスト
    //
    // サーバーから、アカウント設定取得個人情報をリクエストします
    fun request(flag: Boolean, listener: ResponseListener)
}
