/*
 * Receives the purchase-products provider's reply and hands it to the view model's dispatch. A
 * products result moves on to the FetchProductListFromGooglePlay state, and an API error moves to
 * ShowApiErrorDialog.
 */
package com.bellavia.android.matching.ui.purchasePoint

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.providerif.purchaseProducts.PurchaseProductsProvider
import entity.purchase.ProductsEntity

internal class GetPurchaseProductsResponseListener(private val successConnectedGoogle: Boolean?, private val viewModel: PurchasePointViewModel) : PurchaseProductsProvider.ResponseListener {
    override fun onResponse(productsEntity: ProductsEntity) {
        // When successConnectedGoogle is null, no PurchasePointData is built, so dispatch receives
        // null instead of the products.
        val data = successConnectedGoogle?.let {
            PurchasePointData(productsEntity = productsEntity, successConnectedGoogle = it)
        }
        viewModel.dispatch(PurchasePointBusinessLogicState.FetchProductListFromGooglePlay, data)
    }

    override fun onErrorResponse(error: ApiError) {
        val data = PurchasePointData(apiError = error)
        viewModel.dispatch(PurchasePointBusinessLogicState.ShowApiErrorDialog, data)
    }
}
