package com.bellavia.android.matching.thirdParty.billing

/**
 * Google Playによる支払い完了時に取得できる購入データ
 */
data class PurchasedDataForGooglePlayPaymentFinish(
    val orderId: String,
    val productId: String,
    val purchaseTime: Long,
    val purchaseState: Int,
    val purchaseToken: String,
    val developerPayload: String,
    val packageName: String
)
