/*
 * Marker type for the arguments that every BillingModel operation takes.
 */
package com.bellavia.android.matching.thirdParty.billing

interface BillingData
