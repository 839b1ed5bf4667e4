/*
 * Builds the purchase records that the splash screen restores. When the billing query completes,
 * it turns the one-time purchases passed in at construction and the subscription purchases in the
 * result into PurchasedStringData entries. It appends these entries to the shared mutable list.
 * Each product of a purchase gets its own entry, which holds a Gson JSON of the order fields, the
 * signature, a subscription flag and the acknowledged flag. Purchases with no orderId are logged
 * and not added. On both completion and error, the list is passed to the SplashViewModel callback.
 */
package com.bellavia.android.matching.ui.splash

import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import com.bellavia.android.matching.purchase.PurchasedStringData
import com.bellavia.android.matching.thirdParty.billing.BillingCallback
import com.bellavia.android.matching.thirdParty.billing.BillingError
import com.bellavia.android.matching.thirdParty.billing.PurchasedDataForGooglePlayPaymentFinish
import com.bellavia.android.matching.util.log.ClientOperationUtils
import com.omiai_jp.R

/**
 * 購入済みアイテム（消費型アイテム・サブスクリプション）を取得したときのコールバック
 */
class SubPurchaseCallback(
    private val inappPurchaseList: List<Purchase>?,
    private val callback: SplashViewModel.PurchasDataListCallback,
    private val purchasedStringDataList: MutableList<PurchasedStringData>,
    private val model: SplashViewModel
) : BillingCallback {
    /**
     * One-time purchases are handled before subscriptions, so in this call the entries for
     * one-time purchases come before the subscription entries.
     */
    override fun onComplete(result: Any?) {
        // result must be a List<Purchase>; a null result or a value of any other type makes this
        // cast throw.
        val restoredPurchases = result as List<Purchase>

        // 消費型アイテム
        if (!inappPurchaseList.isNullOrEmpty()) {
            // Example: with two purchases, one with no orderId and one with two products, this
            // adds two entries and sends one AppLog.
            inappPurchaseList.forEach { restoredPurchase ->

                if (restoredPurchase.orderId == null) {
                    // orderIdがnullの場合はリストに追加せず、AppLogを送信
                    ClientOperationUtils.sendAppLogWithParams(
                        model.activity,
                        R.string.AppLogClassSplashViewModel,
                        R.string.AppLogMethodCheckConsumeAndPurchase,
                        ArrayList(listOf(R.string.AppLogParamPurchasedDataStr)),
                        ArrayList(listOf(restoredPurchase.originalJson)),
                        R.string.AppLogCommentRestored
                    )
                    // return@forEach skips only this purchase; the purchases after it are still
                    // processed.
                    return@forEach
                }

                // Each product id gets its own entry, and all of them share this purchase's
                // orderId, token, signature and acknowledged flag.
                restoredPurchase.products.forEach { s ->
                    val purchasedStringData = PurchasedStringData()
                    // The orderId!! here cannot fail, because a null orderId returned early above.
                    val purchaseData = PurchasedDataForGooglePlayPaymentFinish(
                        orderId = restoredPurchase.orderId!!,
                        productId = s,
                        purchaseTime = restoredPurchase.purchaseTime,
                        purchaseState = restoredPurchase.purchaseState,
                        purchaseToken = restoredPurchase.purchaseToken,
                        developerPayload = if (restoredPurchase.developerPayload.isEmpty()){ "" } else { restoredPurchase.developerPayload },
                        packageName = restoredPurchase.packageName
                    )
                    // A new Gson instance serializes the fields above into the string that is
                    // stored as purchasedDataStr.
                    purchasedStringData.purchasedDataStr = Gson().toJson(purchaseData)
                    purchasedStringData.signatureStr = restoredPurchase.signature
                    // false marks entries from inappPurchaseList; isSubscription is the only field
                    // set differently from the subscription loop.
                    purchasedStringData.isSubscription = false
                    purchasedStringData.isAcknowledged = restoredPurchase.isAcknowledged
                    purchasedStringDataList.add(purchasedStringData)
                }
            }
        }

        // サブスクリプション
        if (restoredPurchases.isNotEmpty()) {
            // Same steps as the loop above, applied to the purchases from the billing result.
            restoredPurchases.forEach { restoredPurchase ->

                if (restoredPurchase.orderId == null) {
                    // orderIdがnullの場合はリストに追加せず、AppLogを送信
                    ClientOperationUtils.sendAppLogWithParams(
                        model.activity,
                        R.string.AppLogClassSplashViewModel,
                        R.string.AppLogMethodCheckConsumeAndPurchase,
                        ArrayList(listOf(R.string.AppLogParamPurchasedDataStr)),
                        ArrayList(listOf(restoredPurchase.originalJson)),
                        R.string.AppLogCommentRestored
                    )
                    return@forEach
                }

                restoredPurchase.products.forEach { s ->
                    val purchasedStringData = PurchasedStringData()
                    val purchaseData = PurchasedDataForGooglePlayPaymentFinish(
                        orderId = restoredPurchase.orderId!!,
                        productId = s,
                        purchaseTime = restoredPurchase.purchaseTime,
                        purchaseState = restoredPurchase.purchaseState,
                        purchaseToken = restoredPurchase.purchaseToken,
                        developerPayload = if (restoredPurchase.developerPayload.isEmpty()){ "" } else { restoredPurchase.developerPayload },
                        packageName = restoredPurchase.packageName
                    )
                    purchasedStringData.purchasedDataStr = Gson().toJson(purchaseData)
                    purchasedStringData.signatureStr = restoredPurchase.signature
                    // true marks entries that come from the billing result's subscriptions.
                    purchasedStringData.isSubscription = true
                    purchasedStringData.isAcknowledged = restoredPurchase.isAcknowledged
                    purchasedStringDataList.add(purchasedStringData)
                }
            }
        }

        // The callback is called even when nothing was added, so the splash flow gets a list,
        // which may be empty.
        callback.onGetPurchasedDataList(purchasedStringDataList)
    }

    /**
     * The error is dropped, and inappPurchaseList is not processed here, so the callback gets the
     * list exactly as it was passed in.
     */
    override fun onError(exception: BillingError) {
        callback.onGetPurchasedDataList(purchasedStringDataList)
    }
}
