/*
 * Reports the outcome of a billing operation, either as a value or as a BillingError.
 */
package com.bellavia.android.matching.thirdParty.billing

interface BillingCallback {
    fun onComplete(value: Any?)
    fun onError(error: BillingError)
}
