/*
 * Success callback for the logging remote-configuration request: it ignores the Unit result and
 * dispatches SuccessLoggingRemoteConfiguration with the Data captured when the callback was built.
 */
package com.bellavia.android.matching.ui.selectAuth

import com.bellavia.android.matching.ui.base1_2.Data
import kotlin.jvm.internal.Lambda

internal class SelectAuthViewModelRequestLoggingRemoteConfigurationSuccess(
    private val viewModel: SelectAuthViewModel,
    private val data: Data
) : Lambda<Unit>(1), (Unit) -> Unit {
    override fun invoke(it: Unit) {
        viewModel.dispatch(
            SelectAuthBusinessLogicState.SuccessLoggingRemoteConfiguration,
            data
        )
    }
}
