/*
 * Holds everything the splash flow collects, such as the update check, tokens, account, products,
 * billing details, pending consume lists, processed ids, signature data and any API error. Every
 * field has a default of null, false or an empty list, so SplashData() is a valid empty state that
 * copy() can fill in step by step.
 */
package com.bellavia.android.matching.ui.splash

import com.android.billingclient.api.ProductDetails
import com.bellavia.android.matching.purchase.PurchasedStringData
import com.bellavia.android.matching.ui.base1_1.Data
import com.bellavia.spmodel.entity.AccountSignatureEntity
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.UpdateCheckEntity

import entity.account.AccountEntity
import entity.account.AccountTokenEntity
import entity.purchase.ProductsEntity

/**
 * copy() is shallow, so a copied SplashData shares the same productDetailsList and processedList
 * instances, and changing those mutable lists also changes the data held by earlier copies.
 */
data class SplashData(
    val apiError: ApiError? = null,
    val updateCheckEntity: UpdateCheckEntity? = null,
    val isDeviceCodeRegistered: Boolean = false,
    val omiaiAccessToken: String? = null,
    val accountTokenEntity: AccountTokenEntity? = null,
    val accountEntity: AccountEntity? = null,
    val productsEntity: ProductsEntity? = null,
    val productDetailsList: MutableList<ProductDetails> = mutableListOf(),
    val consumeList: List<PurchasedStringData> = mutableListOf(),
    val consumeChargeList: List<PurchasedStringData> = mutableListOf(),
    val consumePremiumList: List<PurchasedStringData> = mutableListOf(),
    val consumePointList: List<PurchasedStringData> = mutableListOf(),
    val processedList: MutableList<String> = mutableListOf(),
    val purchasedDataStr : String?=null,
    val signatureStr : String?=null,
    val accountSignatureEntity: AccountSignatureEntity?=null
) : Data
