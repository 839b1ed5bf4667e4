/*
 * Wraps a Play Billing client behind the BillingModel interface. setup builds the client from a
 * SetUpData, and every later call (connect, purchase, fetch, consume, getPurchases, disconnect)
 * goes through that single nullable client, so setup must run first or those calls do nothing.
 * Each interface method casts its BillingData to the one subtype it expects, so a mismatched
 * argument throws ClassCastException. Asynchronous library results are reposted to the main looper
 * before they reach BillingCallback, so callers may touch UI in onComplete and onError. Purchase
 * outcomes do not come back here but through the PurchasesUpdatedListener given at setup.
 */
package com.bellavia.android.matching.thirdParty.billing

import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.bellavia.android.matching.util.LogUtils

class GooglePlayBillingModel : BillingModel {

    /**
     * Null until setup runs, and the safe calls below turn every method into a no-op before then.
     */
    private var billingClient: BillingClient? = null

    override fun setup(billingData: BillingData) {
        val data = billingData as SetUpData
        billingClient =
            BillingClient.newBuilder(data.activity).enablePendingPurchases().setListener(data.purchasesUpdatedListener).build()
    }

    override fun connect(billingData: BillingData) {
        val data = billingData as ConnectData
        // A later service disconnect is reported through onComplete with DISCONNECTED, not through
        // onError, so callers must check the ConnectType they receive.
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                LogUtils.d("GooglePlayBillingModel", "onBillingSetupFinished")
                // Any response other than OK is reported as the same fixed-text BillingError.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Google Play Billingへの接続が成功した際の処理
                    Handler(Looper.getMainLooper()).post {
                        data.callback.onComplete(ConnectType.CONNECTED)
                    }
                } else {
                    Handler(Looper.getMainLooper()).post {
                        data.callback.onError(BillingError("Connection Failed"))
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
                LogUtils.d("GooglePlayBillingModel", "onBillingServiceDisconnected")
                Handler(Looper.getMainLooper()).post {
                    data.callback.onComplete(ConnectType.DISCONNECTED)
                }
            }
        })
    }

    override fun purchase(billingData: BillingData) {
        val data = billingData as PurchaseData

        // An unknown productId or a null list makes the purchase return silently, with no
        // callback.
        val productDetails = getProductDetails(data.productId, data.productDetailsList) ?: return

        // Subscriptions need an offer token, and only the first entry of subscriptionOfferDetails
        // is used; with offers [A, B], the flow launches with A's token.
        val productDetailsParams = if (productDetails.productType == BillingClient.ProductType.SUBS) {
            // サブスクリプション
            val selectedOfferToken = productDetails.subscriptionOfferDetails?.get(0)?.offerToken ?: ""
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(selectedOfferToken)
                .build()
        } else {
            // One-time products need only the details, with no offer token.
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build()
        }


        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParams))
            .build()


        // 購入フローを開始
        billingClient?.launchBillingFlow(data.activity, billingFlowParams)
    }

    /**
     * billingData is not read, and the client field stays set after the connection ends.
     */
    override fun disconnect(billingData: BillingData) {
        billingClient?.endConnection()
    }

    /**
     * type is applied to every id, so one call queries only one product type.
     */
    fun fetch(
        productIdList: List<String>,
        type: String,
        billingCallback: BillingCallback
    ) {
        // Empty input completes at once with an empty list on the caller's thread, without posting
        // to the main looper and without needing a client.
        if (productIdList.isEmpty()) {
            billingCallback.onComplete(mutableListOf<ProductDetails>())
            return
        }

        val productList = mutableListOf<QueryProductDetailsParams.Product>()
        productIdList.forEach { productId ->
            productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId).setProductType(type).build()
            )
        }

        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()

        // A null client means no query runs and billingCallback is never invoked.
        val client = billingClient
        client?.queryProductDetailsAsync(params) { billingResult, mutableList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // On OK the library's list is handed to onComplete unchanged.
                Handler(Looper.getMainLooper()).post {
                    billingCallback.onComplete(mutableList)
                }

            } else {
                Handler(Looper.getMainLooper()).post {
                    billingCallback.onError(BillingError(billingResult.debugMessage))
                }
            }
        }
    }

    /**
     * Both outcomes go to onComplete as a String, a fixed message on OK and otherwise the
     * library's debug message, so onError is never called here.
     */
    fun consume(
        purchaseToken: String,
        billingCallback: BillingCallback
    ) {
        // 消費する商品を購入したときに取得したトークンを指定
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()

        val client = billingClient
        // Without a client, nothing is consumed and the callback never fires.
        client?.consumeAsync(consumeParams) { billingResult, _ ->
            val message =
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    "消費完了"
                } else {
                    billingResult.debugMessage
                }
            Handler(Looper.getMainLooper()).post {
                billingCallback.onComplete(message)
            }
        }
    }

    fun getPurchases(
        type: String,
        billingCallback: BillingCallback
    ) {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(type)
            .build()

        val client = billingClient
        // Without a client, the callback never fires.
        client?.queryPurchasesAsync(params) { billingResult, purchaseList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Handler(Looper.getMainLooper()).post {
                    billingCallback.onComplete(purchaseList)
                }
            } else {
                Handler(Looper.getMainLooper()).post {
                    billingCallback.onError(BillingError(billingResult.debugMessage))
                }
            }
        }
    }

    /**
     * Matches on productId and the first match wins; a null list or no match gives null.
     */
    private fun getProductDetails(
        productId: String,
        productDetailsList: List<ProductDetails>?
    ): ProductDetails? {
        return productDetailsList?.find { it.productId == productId }
    }

    companion object {}

}
