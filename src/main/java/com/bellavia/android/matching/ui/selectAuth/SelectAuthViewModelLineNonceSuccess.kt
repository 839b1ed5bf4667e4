/*
 * Converts a received LineNonceEntity into a START_LINE_AUTH dispatch that carries the view
 * model's current auth data.
 */
package com.bellavia.android.matching.ui.selectAuth

import com.bellavia.spmodel.entity.LineNonceEntity

internal class SelectAuthViewModelLineNonceSuccess(private val viewModel: SelectAuthViewModel) : (LineNonceEntity) -> Unit {
    override fun invoke(entity: LineNonceEntity) {
        // The null-safe chain means that if currentSelectAuthProperty or its data is null, the
        // dispatch receives null instead of a copy with the nonce.
        viewModel.dispatch(
                        SelectAuthBusinessLogicState.START_LINE_AUTH,
                        viewModel.currentSelectAuthProperty?.data?.copy(
                                        nonceEntity = entity
                        )
        )
    }
}
