/*
 * One purchase record: the raw purchase JSON, its signature and its status flags.
 */
package com.bellavia.android.matching.purchase;

public class PurchasedStringData {
    public String purchasedDataStr;
    public String signatureStr;
    public boolean isAcknowledged;
    public boolean isSubscription;
}
