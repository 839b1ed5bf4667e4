/*
 * Bundles subscription info, Play Billing product details and purchases, the raw purchase JSON
 * with its signature, and purchase progress flags into one value implementing Data.
 */
package com.bellavia.android.matching.ui.purchaseCharge

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.purchase.SubscriptionsEntity

/**
 * Every field has a default of null or false, so PurchaseChargeData() is valid; bannerPosition is
 * the only var, and all other fields change only through copy().
 */
data class PurchaseChargeData(
    val subscriptionsEntity: SubscriptionsEntity? = null,
    var bannerPosition: String? = null,
    val advertisementUrl: String? = null,
    val rewardSceneType: String? = null,
    val apiError: ApiError?=null,
    val productDetailsList: List<ProductDetails>? = null,
    val purchases: List<Purchase>? = null,
    val purchaseDataJson: String? = null, // JSON 原始數據
    val signature: String? = null, // 簽名
    val successFinishAPI: Boolean = false,
    val chooseProductId :String?=null,
    val isPurchasing: Boolean = false
) : Data{}
