/*
 * Holds the results the purchase flow gathers: API error, server entities, Google Play product
 * details and purchases, and the raw purchase JSON and signature. Each field stays null or false
 * until its step fills it in. chooseProductId is the only var, so it can change without making a
 * copy.
 */
package com.bellavia.android.matching.ui.purchasePremium

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.PremiumSelectEntity
import entity.purchase.ProductsEntity
import entity.unbundle.sorted_search.StatusEntity

data class PurchasePremiumData (
    val apiError : ApiError? = null,
    val statusEntity : StatusEntity? = null,
    val premiumSelectEntity : PremiumSelectEntity? = null,
    val productsEntity : ProductsEntity? = null,
    val productDetailsList: List<ProductDetails>? = null,
    val purchases: List<Purchase>? = null,
    val purchaseDataJson: String? = null,
    val signature: String? = null,
    val successFinishAPI: Boolean = false,
    var chooseProductId: String? = null,
) : Data
