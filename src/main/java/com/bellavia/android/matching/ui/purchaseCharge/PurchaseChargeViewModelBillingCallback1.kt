/*
 * Turns a billing result into PurchasedStringData entries and hands them to the purchase-charge
 * callback. onComplete builds one entry for each product of each purchase that has an order id,
 * appends it to the list given by the caller, and then reports that list. Purchases with no order
 * id are logged instead of added. onError reports the same list without adding anything, so the
 * callback is called once for each result either way.
 */
package com.bellavia.android.matching.ui.purchaseCharge

import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import com.bellavia.android.matching.purchase.PurchasedStringData
import com.bellavia.android.matching.thirdParty.billing.BillingCallback
import com.bellavia.android.matching.thirdParty.billing.BillingError
import com.bellavia.android.matching.thirdParty.billing.PurchasedDataForGooglePlayPaymentFinish
import com.bellavia.android.matching.util.log.ClientOperationUtils
import com.omiai_jp.R

class PurchaseChargeViewModelBillingCallback1(
    private val callback: PurchaseChargeViewModel.PurchaseChargeCallback,
    private val purchasedStringDataList: MutableList<PurchasedStringData>,
    private val viewModel: PurchaseChargeViewModel
) : BillingCallback {
    override fun onComplete(data: Any?) {
        // Each element of the list is cast to Purchase, so the list must hold only Purchase
        // objects.
        for (purchasedData in (data as List<*>)) {
            val purchase = purchasedData as Purchase

            if (purchase.orderId == null) {
                // Purchases without an order id are only logged
                ClientOperationUtils.sendAppLogWithParams(
                    viewModel.activity,
                    R.string.AppLogClassPurchaseChargeViewModel,
                    R.string.AppLogMethodGetPurchasedStringDataList,
                    ArrayList(listOf(R.string.AppLogParamPurchasedDataStr)),
                    ArrayList(listOf(purchase.originalJson)),
                    R.string.AppLogCommentGetPurchasedStringDataList
                )
            } else {
                // A purchase with two product ids adds two entries that share its order id, token
                // and signature.
                for (productId in purchase.products) {
                    purchasedStringDataList.add(PurchasedStringData().apply {
                        // The purchase fields are serialised with Gson into the JSON string the
                        // entry carries.
                        purchasedDataStr = Gson().toJson(
                            PurchasedDataForGooglePlayPaymentFinish(
                                purchasedData.orderId!!,
                                productId,
                                purchasedData.purchaseTime,
                                purchasedData.purchaseState,
                                purchasedData.purchaseToken,
                                when (purchasedData.developerPayload.isEmpty()) {
                                    true -> ""
                                    else -> purchasedData.developerPayload
                                },
                                purchasedData.packageName
                            )
                        )
                        signatureStr = purchasedData.signature
                        // Every entry built here is marked as a subscription, whatever the
                        // product.
                        isSubscription = true
                        isAcknowledged = purchasedData.isAcknowledged
                    })
                }
            }
        }

        // Runs even when nothing was added, for example when every purchase lacked an order id.
        callback.onGetPurchasedDataList(purchasedStringDataList)
    }

    /**
     * Failures are not told apart from success: the callback gets whatever the list already holds.
     */
    override fun onError(exception: BillingError) {
        callback.onGetPurchasedDataList(purchasedStringDataList)
    }
}
