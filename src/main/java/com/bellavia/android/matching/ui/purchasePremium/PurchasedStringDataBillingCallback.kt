/*
 * Turns the purchase list delivered by the billing layer into PurchasedStringData entries, appends
 * them to the list given by the caller, and then hands that same list to the purchase callback.
 * Purchases with no order id are logged with their raw JSON and skipped. Every other purchase
 * yields one entry per product id. On a billing error nothing is added, but the callback still
 * receives the list, so it is called on both paths with whatever the list already holds.
 */
package com.bellavia.android.matching.ui.purchasePremium

import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import com.bellavia.android.matching.purchase.PurchasedStringData
import com.bellavia.android.matching.thirdParty.billing.BillingCallback
import com.bellavia.android.matching.thirdParty.billing.BillingError
import com.bellavia.android.matching.thirdParty.billing.PurchasedDataForGooglePlayPaymentFinish
import com.bellavia.android.matching.util.log.ClientOperationUtils
import com.omiai_jp.R

class PurchasedStringDataBillingCallback(
    val callback: PurchasePremiumViewModel.PurchasePremiumCallback,
    val purchasedStringDataList: MutableList<PurchasedStringData>,
    val viewModel: PurchasePremiumViewModel,
) : BillingCallback {

    /**
     * 完了時の処理
     * @param billingResponse List<Purchase>
     */
    override fun onComplete(billingResponse: Any?) {
        // The cast expects a List<Purchase>; a null response or a response of another type throws
        // here, and the callback is then never reached.
        val purchaseList = billingResponse as List<Purchase>
        purchaseList.forEach {
            if (it.orderId == null) {
                if (it.orderId == null) {
                    // For an order-id-less purchase only its raw JSON is logged; nothing is added
                    // to the list for it.
                    ClientOperationUtils.sendAppLogWithParams(
                        context = viewModel.activity,
                        actionName = R.string.AppLogClassPurchasePremiumViewModel,
                        screenId = R.string.AppLogMethodGetPurchasedStringDataList,
                        ArrayList(listOf(R.string.AppLogParamPurchasedDataStr)),
                        ArrayList(listOf(it.originalJson)),
                        viewId = R.string.AppLogCommentGetPurchasedStringDataList,
                    )
                }
            } else {
                val productIds = it.products
                // A purchase with two product ids gives two entries that share order id, time,
                // state, token, signature and acknowledgement, and differ only in productId.
                productIds.forEach { productId ->
                    purchasedStringDataList.add(
                        PurchasedStringData().apply {
                            purchasedDataStr = Gson().toJson(
                                PurchasedDataForGooglePlayPaymentFinish(
                                    orderId = it.orderId!!,
                                    productId = productId,
                                    purchaseTime = it.purchaseTime,
                                    purchaseState = it.purchaseState,
                                    purchaseToken = it.purchaseToken,
                                    developerPayload = if (it.developerPayload.isEmpty()) "" else it.developerPayload,
                                    packageName = it.packageName
                                )
                            )
                            signatureStr = it.signature
                            // Every entry is flagged as a subscription, whatever kind of purchase
                            // produced it.
                            isSubscription = true
                            isAcknowledged = it.isAcknowledged
                        }
                    )
                }
            }
        }
        callback.onGetPurchasedDataList(purchasedStringDataList)
    }

    /**
     * エラー時の処理
     * @param exception BillingError
     */
    override fun onError(exception: BillingError) {
        // The error itself is dropped; the callback gets the list unchanged, so the caller goes on
        // with any entries it already held.
        callback.onGetPurchasedDataList(purchasedStringDataList)
    }
}
