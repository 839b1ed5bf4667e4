/*
 * Carries the Activity and the purchase listener that setup uses to build the client.
 */
package com.bellavia.android.matching.thirdParty.billing

import android.app.Activity
import com.android.billingclient.api.PurchasesUpdatedListener

data class SetUpData(
    val activity: Activity,
    val purchasesUpdatedListener: PurchasesUpdatedListener,
) : BillingData
