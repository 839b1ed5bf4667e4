/*
 * Defines a callback contract for fetching charge history: request reports either a
 * ChargeHistoryEntity or an ApiError to its listener.
 */
package com.bellavia.spmodel.providerif.historyCharge

import com.bellavia.spmodel.entity.ApiError

import entity.charge.history.ChargeHistoryEntity

interface HistoryChargeProvider {
    fun request(withEnc: Boolean, listener: ResponseListener)

    interface ResponseListener {
        fun onResponse(history: ChargeHistoryEntity)
        fun onErrorResponse(apiError: ApiError)
    }
}
