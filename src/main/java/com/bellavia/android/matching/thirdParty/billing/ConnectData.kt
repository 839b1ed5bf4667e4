/*
 * BillingData that carries a BillingCallback for the result of an operation.
 */
package com.bellavia.android.matching.thirdParty.billing

data class ConnectData(val callback: BillingCallback) : BillingData
