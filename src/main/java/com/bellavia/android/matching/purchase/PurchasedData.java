/*
 * Gson target holding the product id and purchase state that PurchaseUtils tests.
 */
package com.bellavia.android.matching.purchase;

public class PurchasedData {
    public String productId;
    public int purchaseState;
}
