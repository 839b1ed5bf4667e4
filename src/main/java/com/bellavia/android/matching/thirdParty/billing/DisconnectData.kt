/*
 * BillingData carrying a callback that is private, so outside code cannot read it.
 */
package com.bellavia.android.matching.thirdParty.billing

data class DisconnectData(private val callback: BillingCallback) : BillingData
