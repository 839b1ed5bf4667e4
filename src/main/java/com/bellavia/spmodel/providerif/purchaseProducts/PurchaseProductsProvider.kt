package com.bellavia.spmodel.providerif.purchaseProducts

import com.bellavia.spmodel.entity.ApiError
import entity.purchase.ProductsEntity

// アプリ内課金へのアクセス
//
// アプリ内課金に関するのアクセスを行います
interface PurchaseProductsProvider {

    // 成功を返す通知イベント
    interface ResponseListener {
        // 成功した時の結果を返す
        fun onResponse(result: ProductsEntity)

        // 通信エラーを返す
        fun onErrorResponse(error: ApiError)
    }

    // 課金商品のリクエスト
    //
    // サーバーから、課金商品をリクエストします
    fun request(flag: Boolean, listener: ResponseListener)
}
