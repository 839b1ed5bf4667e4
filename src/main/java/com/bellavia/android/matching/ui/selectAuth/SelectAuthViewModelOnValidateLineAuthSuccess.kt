/*
 * Success callback for the LINE email lookup: it dispatches COMPLETE_LINE_AUTH with the LINE user
 * ID and access token captured at creation and the email from the response.
 */
package com.bellavia.android.matching.ui.selectAuth

import com.bellavia.spmodel.entity.AccountEmailGetEntity
import entity.constant.AuthType
import kotlin.jvm.internal.Lambda

internal class SelectAuthViewModelOnValidateLineAuthSuccess(
    private val lineUserId: String,
    private val accessToken: String,
    private val viewModel: SelectAuthViewModel
) : Lambda<Unit>(1), (AccountEmailGetEntity) -> Unit {
    override fun invoke(entity: AccountEmailGetEntity) {
        // The access token fills both lineAccessToken and authToken, and authType is LINE; a null
        // email becomes an empty string, so snsEmail is never null.
        viewModel.dispatch(
            SelectAuthBusinessLogicState.COMPLETE_LINE_AUTH,
            SelectAuthLogicData(
                lineUserId = lineUserId,
                lineAccessToken = accessToken,
                authToken = accessToken,
                authType = AuthType.LINE,
                snsEmail = entity.email.orEmpty()
            )
        )
    }
}
