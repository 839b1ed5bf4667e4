/*
 * Error callback that drops every ApiError it gets and changes no state.
 */
package com.bellavia.android.matching.ui.emailActivation.code

import com.bellavia.spmodel.entity.ApiError

private object RefreshActivationStateFailed : Function1<ApiError, Unit> {
    override fun invoke(p1: ApiError) {
        // ignore
    }

}
