/*
 * Chance-time check listener that stores a successful response in
 * GlobalState.chanceTimeStateEntity. A failed check leaves the previously stored value unchanged.
 */
package com.bellavia.android.matching.ui.login

import com.bellavia.android.matching.global.GlobalState
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.providerif.chanceTime.ChanceTimeProvider

import entity.chancetime.ChanceTimeStateEntity

class LoginViewModelRequestSignInListener : ChanceTimeProvider.CheckResponseListener {

    // Errors are ignored here.
    override fun onErrorResponse(e: ApiError) {
    }

    override fun onResponse(response: ChanceTimeStateEntity) {
        GlobalState.chanceTimeStateEntity = response
    }

}
