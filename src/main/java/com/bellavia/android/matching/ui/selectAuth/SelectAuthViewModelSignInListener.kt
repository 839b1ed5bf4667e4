/*
 * Receives chance-time check results and stores each successful ChanceTimeStateEntity in
 * GlobalState, replacing whatever entity was stored before it.
 */
package com.bellavia.android.matching.ui.selectAuth

import com.bellavia.android.matching.global.GlobalState
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.providerif.chanceTime.ChanceTimeProvider
import entity.chancetime.ChanceTimeStateEntity

class SelectAuthViewModelSignInListener internal constructor() : ChanceTimeProvider.CheckResponseListener {
    override fun onResponse(chanceTimeStateEntity: ChanceTimeStateEntity) {
        GlobalState.chanceTimeStateEntity = chanceTimeStateEntity
    }

    /**
     * An error response leaves GlobalState untouched, so the last stored entity stays in place.
     */
    override fun onErrorResponse(error: ApiError) {
    }
}
