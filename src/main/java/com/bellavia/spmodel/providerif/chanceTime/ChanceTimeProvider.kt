/*
 * Groups three calls, check, register and deliver, each answering through its own listener
 * interface that pairs a success method with onErrorResponse taking an ApiError. Check and
 * register return a ChanceTimeStateEntity on success, while deliver takes a briefDisplay flag and
 * a Long expiry and reports success with no data.
 */
package com.bellavia.spmodel.providerif.chanceTime

import com.bellavia.spmodel.entity.ApiError
import entity.chancetime.ChanceTimeStateEntity

interface ChanceTimeProvider {
    fun check(listener: CheckResponseListener)
    interface CheckResponseListener {
        fun onResponse(chanceTime: ChanceTimeStateEntity)
        fun onErrorResponse(error: ApiError)
    }

    fun register(listener: RegisterDeliverResponseListener)
    interface RegisterDeliverResponseListener {
        fun onResponse(chanceTime: ChanceTimeStateEntity)
        fun onErrorResponse(error: ApiError)
    }

    fun deliver(briefDisplay: Boolean, newExpiryDate: Long, listener: DeliverResponseListener)
    interface DeliverResponseListener {
        fun onResponse()
        fun onErrorResponse(error: ApiError)
    }
}
