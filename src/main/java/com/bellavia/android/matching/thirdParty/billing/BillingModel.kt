/*
 * Billing operations, each taking a BillingData whose concrete type carries its inputs.
 */
package com.bellavia.android.matching.thirdParty.billing

interface BillingModel {
    fun setup(data: BillingData)
    fun connect(data: BillingData)
    fun disconnect(data: BillingData)
    fun purchase(data: BillingData)
}
