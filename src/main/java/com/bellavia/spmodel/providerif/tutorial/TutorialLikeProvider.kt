/*
 * Declares tutorial calls. One request sends a target user and an action and yields a
 * TutorialDeliverEntity. The other takes no parameters and yields a PickupEntity. Both report an
 * ApiError or a possibly null result through an Either callback.
 */
package com.bellavia.spmodel.providerif.tutorial

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.TutorialDeliverEntity
import com.bellavia.spmodel.entity.TutorialStatusEntity
import com.bellavia.spmodel.function.Either

import entity.event.pickup.PickupEntity

interface TutorialLikeProvider {

    interface TutorialListener {
        fun onResult(result: TutorialStatusEntity?)
        fun onError(error: ApiError)
    }

    /**
     * Both fields are nullable, so a caller may leave out the target user or the action.
     */
    data class RequestParam(
            val toUserId: String?,
            val action: String?
    )

    fun request(param: RequestParam, callback: (Either<ApiError, TutorialDeliverEntity?>) -> Unit)

    /**
     * チュートリアルのイベント発行
     */
    fun request(callback: (Either<ApiError, PickupEntity?>) -> Unit)

}
