/*
 * Declares a request for the user's subscription purchase state, whose listener receives either a
 * SubscriptionsEntity or an ApiError.
 */
package com.bellavia.spmodel.providerif.purchaseSubscriptions

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.purchase.SubscriptionsEntity

interface PurchaseSubscriptionsProvider {
    /**
     * サブスクリプション購入状態を取得する
     */
    fun request(listener: ResponseListener)

    interface ResponseListener {
        fun onResponse(subscriptions: SubscriptionsEntity)
        fun onErrorResponse(error: ApiError)
    }
}
