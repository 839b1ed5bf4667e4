/*
 * Defines a callback contract for fetching point history, which delivers either a
 * PointHistoryEntity or an ApiError to the listener.
 */
package com.bellavia.spmodel.providerif.historyPoint

import com.bellavia.spmodel.entity.ApiError

import entity.charge.history.PointHistoryEntity

interface HistoryPointProvider {
    fun request(withEnc: Boolean, listener: ResponseListener)

    interface ResponseListener {
        fun onResponse(history: PointHistoryEntity)
        fun onErrorResponse(apiError: ApiError)
    }
}
