/*
 * ApiError callback paired with SplashTopSignatureSucceeded; it mirrors
 * SplashSearchSignatureFailed line for line, wiping the saved signature and then dispatching the
 * failure dialog.
 */
package com.bellavia.android.matching.ui.splash

import com.bellavia.android.matching.ui.base1_1.Data
import com.bellavia.android.matching.util.PrefUtils
import com.bellavia.spmodel.entity.ApiError
import kotlin.jvm.functions.Function1

// Clears the stored signature and shows the failure dialog carrying the error.
private class SplashTopSignatureFailed(private val viewModel: SplashViewModel, private val data: Data) :
    Function1<ApiError, Unit> {
    override fun invoke(apiError: ApiError) {
        PrefUtils.putOmiaiSignature(viewModel.activity, null)
        // The cast fails with ClassCastException for any Data that is not a SplashData; the error
        // is copy's first argument.
        viewModel.dispatch(
                SplashScreenState.DisplayGetSignatureFailedDialog,
                (data as SplashData).copy(apiError)
        )

    }
}
