/*
 * Bundles everything a purchase-point state holds into one value implementing Data, from banner
 * URLs and visibility flags to Google Play Billing purchases, signed purchase JSON and API errors.
 * Most fields are val, so callers change them through copy(); only a few can be set in place.
 */
package com.bellavia.android.matching.ui.purchasePoint

import android.view.View
import com.android.billingclient.api.Purchase
import com.bellavia.android.matching.ui.base1_2.Action
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.constant.Sex
import com.bellavia.spmodel.entity.ApiError
import entity.purchase.PointEntity
import entity.purchase.ProductsEntity

/**
 * Defaults describe an empty state: both banners View.GONE, success flags false and lists empty.
 * pointStateList and purchases may be null even though they default to empty, whereas
 * inappPurchaseList can never be null.
 */
data class PurchasePointData(
         var nextAction: Action?= null,
         val bannerUrl :String?   = null,
         val advertisementUrl : String? = null,
         val layoutType : PurchasePointViewModel.PurchasePointLayoutType? = null,
         var sex : Sex? = null,
         var point : String? = null,
         var topBannerVisibility : Int = View.GONE,
         var bottomBannerVisibility : Int = View.GONE,
        val apiError: ApiError?= null,
        val dialogTitle: Int?=null,
        val pointStateList: ArrayList<PointEntity>? = arrayListOf(),
            val choseProductId: String? = null,
            val purchaseDataJson: String? = null,
            val dataSignature: String? = null,
            val successFinishAPI: Boolean = false,
            val productsEntity: ProductsEntity? = null,
            val purchases: List<Purchase>? = arrayListOf(),
            val successConnectedGoogle: Boolean = false,
           val inappPurchaseList: List<Purchase> = emptyList()
) : Data
