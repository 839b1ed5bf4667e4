/*
 * Exception whose text is in errorMessage, while its own message stays unset.
 */
package com.bellavia.android.matching.thirdParty.billing

class BillingError(val errorMessage: String) : Exception()
