/*
 * Bundles the Activity and the product choice that purchase needs to launch billing.
 */
package com.bellavia.android.matching.thirdParty.billing

import android.app.Activity
import com.android.billingclient.api.ProductDetails

data class PurchaseData(
    val activity: Activity,
    val productId: String,
    val productDetailsList: List<ProductDetails>?,
) : BillingData
